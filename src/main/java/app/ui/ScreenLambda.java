package app.ui;

/**
 * Captures one timeOfDaySlider call; unlike the other lambdas here it carries no extraFlags.
 */
public final class ScreenLambda implements Z1.e_2 {
		public final float width;
		public final Z1.c_2 onValueChange;
		public final String label;
		public final Z.o_2 modifier;
		public final e2.a textStyle;
		public final int maxLines;
		public final Z1.a onClick;
		public final boolean enabled;
		public final int changedFlags;

		public ScreenLambda(float x, 
			Z1.c_2 onValueChange, String label,
			Z.o_2 modifier, e2.a textStyle, 
			int maxLines, Z1.a onClick, 
			boolean enabled, int changedFlags) {
			this.width = x;
			this.onValueChange = onValueChange;
			this.label = label;
			this.modifier = modifier;
			this.textStyle = textStyle;
			this.maxLines = maxLines;
			this.onClick = onClick;
			this.enabled = enabled;
			this.changedFlags = changedFlags;
		}

		@Override
		public Object invoke(Object composer, Object changed) {
			return invoke((N.m_2) composer,
				((Integer) changed).intValue());
		}

		public M1.H invoke(N.m_2 composer, int i){
			// The i argument is ignored; changedFlags | 1 turns 8 into 9.
			ComposeComponents.timeOfDaySlider(
				this.width,
				this.onValueChange,
				this.label,
				this.modifier,
				this.textStyle,
				this.maxLines,
				this.onClick,
				this.enabled,
				composer,
				N.d_2.U(
					this.changedFlags | 1));
			return M1.H.a;
		}
	}

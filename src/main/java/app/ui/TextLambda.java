package app.ui;

/**
 * Captures one selectableCard call, including a nested content lambda that is passed on as is.
 */
public final class TextLambda implements Z1.e_2 {
		public final Z1.a onClick;
		public final String text;
		public final Z.o_2 modifier;
		public final boolean enabled;
		public final long color;
		public final boolean selected;
		public final String testTag;
		public final Z1.e_2 content;
		public final m0.g_2 icon;
		public final int changedFlags;
		public final int extraFlags;

		public TextLambda(Z1.a onClick, 
			String text, Z.o_2 modifier, 
			boolean enabled, long color, boolean selected, String testTag, 
			Z1.e_2 content, m0.g_2 icon, int changedFlags, int extraFlags) {
			this.onClick = onClick;
			this.text = text;
			this.modifier = modifier;
			this.enabled = enabled;
			this.color = color;
			this.selected = selected;
			this.testTag = testTag;
			this.content = content;
			this.icon = icon;
			this.changedFlags = changedFlags;
			this.extraFlags = extraFlags;
		}

		@Override
		public Object invoke(Object composer, Object changed) {
			// changed must be a non-null Integer; null fails on unboxing and any other type throws
			// ClassCastException.
			return invoke((N.m_2) composer,
				((Integer) changed).intValue());
		}
		
		public M1.H invoke(N.m_2 composer, 
			int i) {
			// The i argument is ignored; changedFlags | 1 turns 10 into 11, and extraFlags passes
			// unchanged.
			ComposeComponents.selectableCard(
				this.onClick,
				this.text,
				this.modifier,
				this.enabled,
				this.color,
				this.selected,
				this.testTag,
				this.content,
				this.icon,
				composer,
				N.d_2.U(this.changedFlags | 1),
				this.extraFlags);
			return M1.H.a;
		}
	}

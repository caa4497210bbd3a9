package app.ui;

/**
 * Holds the arguments of one iconSlot call so it can be run again with a composer.
 */
public final class IconLabelLambda implements Z1.e_2 {
	public final m0.g_2 icon;
	public final String text;
	public final Z.o_2 modifier;
	public final long color;
	public final float alpha;
	public final int changedFlags;
	public final int extraFlags;

	public IconLabelLambda(m0.g_2 icon, String text, 
		Z.o_2 modifier, long color, 
		float alpha, int changedFlags, int extraFlags) {
			this.icon = icon;
			this.text = text;
			this.modifier = modifier;
			this.color = color;
			this.alpha = alpha;
			this.changedFlags = changedFlags;
			this.extraFlags = extraFlags;
	}

	@Override
	public Object invoke(Object composer, Object changed) {
		return invoke((N.m_2) composer,
			((Integer) changed).intValue());
	}

	public M1.H invoke(N.m_2 composer,
			int i) {
			// The incoming i is ignored; changedFlags | 1 sets the low bit, so 6 becomes 7.
			ComposeComponents.iconSlot(
				this.icon,
				this.text,
				this.modifier,
				this.color,
				this.alpha,
				composer,
				N.d_2.U(this.changedFlags | 1),
				this.extraFlags);
			return M1.H.a;
	}
}

package app.ui;

/**
 * Captures one actionButton call; kind is the last constructor argument, after both flag values.
 */
public final class SectionLambda implements Z1.e_2 {
		public final int kind;
		public final String label;
		public final Z1.a onClick;
		public final Z.o_2 modifier;
		public final ButtonVariant buttonVariant;
		public final String supportingText;
		public final boolean enabled;
		public final String testTag;
		public final m0.g_2 icon;
		public final int changedFlags;
		public final int extraFlags;

	public SectionLambda(String label, 
			Z1.a onClick, Z.o_2 modifier, 
			ButtonVariant buttonVariant, String supportingText, 
			boolean enabled, String testTag, 
			m0.g_2 icon, int changedFlags, int extraFlags, int kind) {
				this.kind = kind;
				this.label = label;
				 
				this.onClick = onClick;
				 
				this.modifier = modifier;
				this.buttonVariant = buttonVariant;
				this.supportingText = supportingText;
				this.enabled = enabled;
				this.testTag = testTag;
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


	public M1.H invoke(N.m_2 composer, int i) {
		if (this.kind == 0) {
		// The i argument is ignored; changedFlags | 1 turns 2 into 3, and extraFlags passes
		// unchanged.
		ComposeComponents.actionButton(
			this.label,
			this.onClick,
			this.modifier,
			this.buttonVariant,
			this.supportingText,
			this.enabled,
			this.testTag,
			this.icon,
			composer,
			N.d_2.U(
				this.changedFlags | 1),
			this.extraFlags);
		return M1.H.a;
		} else {
			ComposeComponents.actionButton(
				this.label,
				this.onClick,
				this.modifier,
				this.buttonVariant,
				this.supportingText,
				this.enabled,
				this.testTag,
				this.icon,
				composer,
				N.d_2.U(
					this.changedFlags | 1),
				this.extraFlags);
			return M1.H.a;
		}

	}
}

package app.ui;

/**
 * Captures every filterChip argument; kind 0 and any other kind reach filterChip with the same
 * arguments.
 */
public final class ChipRowLambda implements Z1.e_2 {
		public final int kind;
		public final String title;
		public final boolean enabled;
		public final Z1.a onClick;
		public final Z.o_2 modifier;
		public final String subtitle;
		public final g0.C_2 tint;
		public final boolean selected;
		public final String contentDescription;
		public final int changedFlags;
		public final int extraFlags;

			public ChipRowLambda(String title,
				boolean enabled, Z1.a onClick,
				Z.o_2 modifier,
				String subtitle, g0.C_2 tint,
				boolean selected, String contentDescription,
				int changedFlags1, int extraFlags1,
				int implDetails) {
				this.kind = implDetails;
				this.title = title;
				this.enabled = enabled;
				this.onClick = onClick;
				this.modifier = modifier;
				this.subtitle = subtitle;
				this.tint = tint;
				this.selected = selected;
				this.contentDescription = contentDescription;
				this.changedFlags = changedFlags1;
				this.extraFlags = extraFlags1;
			}


	@Override
	public Object invoke(Object composer, Object changed) {
		// changed must be a non-null Integer; null fails on unboxing and any other type throws
		// ClassCastException.
		return invoke((N.m_2) composer,
			((Integer) changed).intValue());
	}


	public M1.H invoke(N.m_2 nc, int i) {
		if (kind == 0) {
		// The i argument is ignored; changedFlags | 1 sets the low bit, so 0 becomes 1.
		ComposeComponents.filterChip(
			title,
			enabled,
			onClick,
			modifier,
			subtitle,
			tint,
			selected,
			contentDescription,
			nc,
			N.d_2.U(changedFlags | 1),
			extraFlags);
		return M1.H.a;
		} else {
			ComposeComponents.filterChip(
				title,
				enabled,
				onClick,
				modifier,
				subtitle,
				tint,
				selected,
				contentDescription,
				nc,
				N.d_2.U(changedFlags | 1),
				extraFlags);
			return M1.H.a;
		}

	}
}

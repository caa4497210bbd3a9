package app.ui;

public enum ButtonVariant {
	Primary,
	Tonal,
	Ghost,
	Danger;
	/**
	 * Follows declaration order, so reordering constants changes ordinals and entries order.
	 */
	private static final T1.a entries = N1.q_2.s(values());
}

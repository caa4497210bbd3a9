package app.ui;

// lazily created value built by LazyProvider(7)
public abstract class ColorSchemeHolder {

	/**
	 * A static field, so the whole process shares this one value.
	 */
	public static final M1.r_2 colorScheme =
		p0.f_2.L(
			new LazyProvider(
				7));

}

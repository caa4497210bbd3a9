package app.ui;

import kotlin.Lazy;
import kotlin.LazyKt;

// lazily created value built by LazyProvider(7)
public abstract class ColorSchemeHolder {

	/**
	 * A static field, so the whole process shares this one value.
	 */
	public static final Lazy colorScheme =
		LazyKt.lazy(
			new LazyProvider(
				7));

}

/*
 * Singleton Function0 whose invoke returns that same shared instance every time.
 */
package app.ui;

public final class NoOpValueProvider implements kotlin.jvm.functions.Function0 {
	final static public NoOpValueProvider INSTANCE = new NoOpValueProvider();

	@Override
	public Object invoke() {
		return INSTANCE;
	}
}

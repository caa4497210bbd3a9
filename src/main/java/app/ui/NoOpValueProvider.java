package app.ui;

public final class NoOpValueProvider implements v0.X_2 {
	final static public NoOpValueProvider INSTANCE = new NoOpValueProvider();

	@Override
	public Object j() {
		// Returns the singleton itself, so every call yields the same object.
		return INSTANCE;
	}
}

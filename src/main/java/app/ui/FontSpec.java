package app.ui;

public final class FontSpec {
    public final String name;
    public final BackgroundTiling style;

    /**
     * With only a name given, the style defaults to BackgroundTiling.Regular.
     */
    public FontSpec(String str) {
        this(str, BackgroundTiling.Regular);
    }

    public FontSpec(String str, BackgroundTiling backgroundTiling) {
        this.name = str;
        this.style = backgroundTiling;
    }
}

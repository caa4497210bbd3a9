/*
 * Pairs a name with a BackgroundTiling value; the one-argument constructor picks Regular.
 */
package app.ui;

public final class FontSpec {
    public final String name;
    public final BackgroundTiling style;

    public FontSpec(String name) {
        this(name, BackgroundTiling.Regular);
    }

    public FontSpec(String name, BackgroundTiling style) {
        this.name = name;
        this.style = style;
    }
}

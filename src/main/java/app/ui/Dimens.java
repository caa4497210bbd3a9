/*
 * Two divider thicknesses, 1 and 2, set once at class initialization.
 */
package app.ui;

public abstract class Dimens {
    public static final float dividerThin;
    public static final float dividerThick;

    static {
        dividerThin = 1;
        dividerThick = 2;
    }
}

/*
 * Maps each LayoutMode ordinal to a switch case: Share to 1, Grid to 2 and every other mode to 0.
 * Each assignment catches NoSuchFieldError, so a missing constant is skipped.
 */
package app.ui;

public abstract class LayoutModeOrdinals {
    public static final int[] CASE_BY_MODE;

    static {
        int[] cases = new int[LayoutMode.values().length];
        try {
            cases[LayoutMode.Share.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[LayoutMode.Grid.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        CASE_BY_MODE = cases;
    }
}

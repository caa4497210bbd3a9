package app.ui;

public abstract class LayoutModeOrdinals {
    public static final int[] $SwitchMap$app$ui$LayoutMode;

    static {
        // Indexed by LayoutMode ordinal. Unlisted modes map to 0. Catching NoSuchFieldError lets
        // the class load even if a listed constant is missing.
        int[] iArr = new int[LayoutMode.values().length];
        try {
            iArr[LayoutMode.Share.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[LayoutMode.Grid.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$ui$LayoutMode = iArr;
    }
}

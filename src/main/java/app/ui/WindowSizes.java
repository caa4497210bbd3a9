package app.ui;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class WindowSizes {
    public static final ProvidableCompositionLocal<Object> windowSizeLocal;

    static {
        // The IconRegistry built with index 0 is passed to the local together with the structural
        // equality policy.
        IconRegistry provider = new IconRegistry(0);
        SnapshotMutationPolicy<Object> policy = SnapshotStateKt.structuralEqualityPolicy();
        windowSizeLocal = CompositionLocalKt.compositionLocalOf(policy, provider);
    }

    /**
     * The returned WindowSize is built from the width alone. Height only decides when a new one is
     * made.
     */
    public static final WindowSize rememberWindowSize(Composer composer) {
        Composer comp = composer;
        // This group and the one opened below are both closed by the two comp.endReplaceGroup() calls at
        // the end, so the calls must stay paired.
        comp.startReplaceGroup(-2133419828);

        Configuration config = (Configuration)comp.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        ProvidableCompositionLocal<Object> windowSizeLocalKey = windowSizeLocal;
        int width = ((Number)comp.consume(windowSizeLocalKey)).intValue();

        // A local value of zero or less falls back to the configuration width in dp. For example,
        // 0 with screenWidthDp 411 gives 411.
        if (width <= 0) {
            width = config.screenWidthDp;
        }

        int height = config.screenHeightDp;
        comp.startReplaceGroup(-322499617);
        // The non-short-circuit | makes both comp.changed calls run every time, even when the width
        // already differs.
        boolean dirty = comp.changed(width) | comp.changed(height);

        // recreated only when the width or height changed or nothing is remembered yet
        Object cached = comp.rememberedValue();
        if (dirty || cached == Composer.Companion.getEmpty()) {
            cached = new WindowSize(width);
            comp.updateRememberedValue(cached);
        }

        WindowSize windowSize = (WindowSize)cached;
        comp.endReplaceGroup();
        comp.endReplaceGroup();

        return windowSize;
    }
}

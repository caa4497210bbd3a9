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
        // This group and the one opened below are both closed by the two composer.endReplaceGroup() calls at
        // the end, so the calls must stay paired.
        composer.startReplaceGroup(-2133419828);

        Configuration config = (Configuration)composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        int width = ((Number)composer.consume(windowSizeLocal)).intValue();

        // A local value of zero or less falls back to the configuration width in dp. For example,
        // 0 with screenWidthDp 411 gives 411.
        if (width <= 0) {
            width = config.screenWidthDp;
        }

        int height = config.screenHeightDp;
        composer.startReplaceGroup(-322499617);
        // The non-short-circuit | makes both composer.changed calls run every time, even when the width
        // already differs.
        boolean dirty = composer.changed(width) | composer.changed(height);

        // recreated only when the width or height changed or nothing is remembered yet
        Object cached = composer.rememberedValue();
        if (dirty || cached == Composer.Companion.getEmpty()) {
            cached = new WindowSize(width);
            composer.updateRememberedValue(cached);
        }

        WindowSize windowSize = (WindowSize)cached;
        composer.endReplaceGroup();
        composer.endReplaceGroup();

        return windowSize;
    }
}

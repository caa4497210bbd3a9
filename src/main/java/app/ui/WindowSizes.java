package app.ui;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class WindowSizes {
    public static final N.A_2 windowSizeLocal;

    static {
        // The IconRegistry built with index 0 is passed to the local together with policy
        // N.b0_2.g.
        IconRegistry provider = new IconRegistry(0);
        N.b0_2 policy = N.b0_2.g;
        windowSizeLocal = new N.A_2(policy, provider);
    }

    /**
     * The returned WindowSize is built from the width alone. Height only decides when a new one is
     * made.
     */
    public static final WindowSize rememberWindowSize(N.m_2 composer) {
        N.q_2 comp = (N.q_2)composer;
        // This group and the one opened below are both closed by the two comp.p(false) calls at
        // the end, so the calls must stay paired.
        comp.Q(-2133419828);

        Configuration config = (Configuration)comp.k(AndroidCompositionLocals_androidKt.a);
        N.A_2 windowSizeLocalKey = windowSizeLocal;
        int width = ((Number)comp.k(windowSizeLocalKey)).intValue();

        // A local value of zero or less falls back to the configuration width in dp. For example,
        // 0 with screenWidthDp 411 gives 411.
        if (width <= 0) {
            width = config.screenWidthDp;
        }

        int height = config.screenHeightDp;
        comp.Q(-322499617);
        // The non-short-circuit | makes both comp.d calls run every time, even when the width
        // already differs.
        boolean dirty = comp.d(width) | comp.d(height);

        // recreated only when the width or height changed or nothing is remembered yet
        Object cached = comp.G();
        if (dirty || cached == N.l_2.b) {
            cached = new WindowSize(width);
            comp.a0(cached);
        }

        WindowSize windowSize = (WindowSize)cached;
        comp.p(false);
        comp.p(false);

        return windowSize;
    }
}

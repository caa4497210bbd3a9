package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class AppIcons {
    public static final int initialIndex;

    static {
        // Always 0; nothing else in this file assigns it.
        initialIndex = 0;
        // Each provider is passed to p0.f_2.L with a fixed index. LazyProvider indices 0 to 6 are
        // the Ds icons built through buildIcon.
        p0.f_2.L(new IconRegistry(7));
        p0.f_2.L(new IconRegistry(9));
        p0.f_2.L(new IconRegistry(21));
        p0.f_2.L(new IconRegistry(22));
        p0.f_2.L(new IconRegistry(23));
        p0.f_2.L(new IconRegistry(24));
        p0.f_2.L(new IconRegistry(25));
        p0.f_2.L(new IconRegistry(26));
        p0.f_2.L(new IconRegistry(27));
        p0.f_2.L(new IconRegistry(28));
        p0.f_2.L(new IconRegistry(18));
        p0.f_2.L(new IconRegistry(29));
        p0.f_2.L(new LazyProvider(0));
        p0.f_2.L(new LazyProvider(1));
        p0.f_2.L(new LazyProvider(2));
        p0.f_2.L(new LazyProvider(3));
        p0.f_2.L(new LazyProvider(4));
        p0.f_2.L(new LazyProvider(5));
        p0.f_2.L(new LazyProvider(6));
        p0.f_2.L(new IconRegistry(8));
        p0.f_2.L(new IconRegistry(10));
        p0.f_2.L(new IconRegistry(11));
        p0.f_2.L(new IconRegistry(12));
        p0.f_2.L(new IconRegistry(13));
        p0.f_2.L(new IconRegistry(14));
        p0.f_2.L(new IconRegistry(15));
        p0.f_2.L(new IconRegistry(16));
        p0.f_2.L(new IconRegistry(17));
        p0.f_2.L(new IconRegistry(19));
        p0.f_2.L(new IconRegistry(20));
    }

    /**
     * IconMapping's "Check" entry takes priority. Only when it is null is the built-in vector
     * used, built on the first such call and kept in N1.F.c.
     */
    public static m0.g_2 checkIcon() {
        m0.g_2 result = IconMapping.findIcon("Check");
        if (result == null) {
            result = N1.F.c;
            if (result == null) {
                // Name, a 24 by 24 size and viewport, and mask 96. The sixth argument is false
                // here.
                m0.e_2 builder = new m0.e_2("Rounded.Check", 24.0f, 24.0f, 24.0f, 24.0f, false, 96);
                int defaultBlendMode = m0.H.a;

                long defaultColor = g0.C_2.b;
                g0.u0 solidBrush = new g0.u0(defaultColor);

                N.j1_2 pathBuilder = new N.j1_2(1);
                pathBuilder.f(9.0f, 16.17f);
                pathBuilder.d(5.53f, 12.7f);
                pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                pathBuilder.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                pathBuilder.e(4.18f, 4.18f);
                pathBuilder.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                pathBuilder.d(20.29f, 7.71f);
                pathBuilder.b(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                pathBuilder.d(9.0f, 16.17f);
                pathBuilder.a();

                m0.e_2.a(builder, pathBuilder.b, 0, "", solidBrush, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
                result = builder.b();
                // Later calls that miss IconMapping return this stored vector instead of
                // rebuilding it.
                N1.F.c = result;
            }
        }
        return result;
    }

    /**
     * Same lookup-then-cache pattern as checkIcon, with the key "ChevronRight" and cache N1.q_2.e.
     */
    public static m0.g_2 chevronRightIcon() {
        m0.g_2 result = IconMapping.findIcon("ChevronRight");
        if (result == null) {
            result = N1.q_2.e;
            if (result == null) {
                // The sixth argument is true only in this builder, matching the AutoMirrored name.
                m0.e_2 builder = new m0.e_2("AutoMirrored.Rounded.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, true, 96);
                int defaultBlendMode = m0.H.a;

                long defaultColor = g0.C_2.b;
                g0.u0 solidBrush = new g0.u0(defaultColor);

                N.j1_2 pathBuilder = new N.j1_2(1);
                pathBuilder.f(9.29f, 15.88f);
                pathBuilder.d(13.17f, 12.0f);
                pathBuilder.d(9.29f, 8.12f);
                pathBuilder.b(-0.39f, -0.39f, -0.39f, -1.02f, 0.0f, -1.41f);
                pathBuilder.b(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f);
                pathBuilder.e(4.59f, 4.59f);
                pathBuilder.b(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f);
                pathBuilder.d(10.7f, 17.3f);
                pathBuilder.b(-0.39f, 0.39f, -1.02f, 0.39f, -1.41f, 0.0f);
                pathBuilder.b(-0.38f, -0.39f, -0.39f, -1.03f, 0.0f, -1.42f);
                pathBuilder.a();

                m0.e_2.a(builder, pathBuilder.b, 0, "", solidBrush, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
                result = builder.b();
                N1.q_2.e = result;
            }
        }
        return result;
    }

    /**
     * Same pattern with the key "Close" and cache p0.f_2.d.
     */
    public static m0.g_2 closeIcon() {
        m0.g_2 result = IconMapping.findIcon("Close");
        if (result == null) {
            result = p0.f_2.d;
            if (result == null) {
                m0.e_2 builder = new m0.e_2("Rounded.Close", 24.0f, 24.0f, 24.0f, 24.0f, false, 96);
                int defaultBlendMode = m0.H.a;

                long defaultColor = g0.C_2.b;
                g0.u0 solidBrush = new g0.u0(defaultColor);

                N.j1_2 pathBuilder = new N.j1_2(1);
                pathBuilder.f(18.3f, 5.71f);
                pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                pathBuilder.d(12.0f, 10.59f);
                pathBuilder.d(7.11f, 5.7f);
                pathBuilder.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                pathBuilder.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                pathBuilder.d(10.59f, 12.0f);
                pathBuilder.d(5.7f, 16.89f);
                pathBuilder.b(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                pathBuilder.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                pathBuilder.d(12.0f, 13.41f);
                pathBuilder.e(4.89f, 4.89f);
                pathBuilder.b(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                pathBuilder.b(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                pathBuilder.d(13.41f, 12.0f);
                pathBuilder.e(4.89f, -4.89f);
                pathBuilder.b(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f);
                pathBuilder.a();

                m0.e_2.a(builder, pathBuilder.b, 0, "", solidBrush, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
                result = builder.b();
                p0.f_2.d = result;
            }
        }
        return result;
    }

    /**
     * Same pattern with the key "Search" and cache N1.q_2.i.
     */
    public static m0.g_2 searchIcon() {
        m0.g_2 result = IconMapping.findIcon("Search");
        if (result == null) {
            result = N1.q_2.i;
            if (result == null) {
                m0.e_2 builder = new m0.e_2("Rounded.Search", 24.0f, 24.0f, 24.0f, 24.0f, false, 96);
                int defaultBlendMode = m0.H.a;

                long defaultColor = g0.C_2.b;
                g0.u0 solidBrush = new g0.u0(defaultColor);

                N.j1_2 pathBuilder = new N.j1_2(1);
                pathBuilder.f(15.5f, 14.0f);
                pathBuilder.c(-0.79f);
                pathBuilder.e(-0.28f, -0.27f);
                pathBuilder.b(1.2f, -1.4f, 1.82f, -3.31f, 1.48f, -5.34f);
                pathBuilder.b(-0.47f, -2.78f, -2.79f, -5.0f, -5.59f, -5.34f);
                pathBuilder.b(-4.23f, -0.52f, -7.79f, 3.04f, -7.27f, 7.27f);
                pathBuilder.b(0.34f, 2.8f, 2.56f, 5.12f, 5.34f, 5.59f);
                pathBuilder.b(2.03f, 0.34f, 3.94f, -0.28f, 5.34f, -1.48f);
                pathBuilder.e(0.27f, 0.28f);
                pathBuilder.h(0.79f);
                pathBuilder.e(4.25f, 4.25f);
                pathBuilder.b(0.41f, 0.41f, 1.08f, 0.41f, 1.49f, 0.0f);
                pathBuilder.b(0.41f, -0.41f, 0.41f, -1.08f, 0.0f, -1.49f);
                pathBuilder.d(15.5f, 14.0f);
                pathBuilder.a();
                pathBuilder.f(9.5f, 14.0f);
                // This is the same list as pathBuilder.b. The nodes added directly join the path
                // passed below, so they must be added before that call reads the list.
                ArrayList nodes = pathBuilder.b;
                nodes.add(new m0.l_2(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f));
                nodes.add(new m0.q_2(7.01f, 5.0f, 9.5f, 5.0f));
                nodes.add(new m0.q_2(14.0f, 7.01f, 14.0f, 9.5f));
                nodes.add(new m0.q_2(11.99f, 14.0f, 9.5f, 14.0f));
                pathBuilder.a();

                m0.e_2.a(builder, nodes, 0, "", solidBrush, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
                result = builder.b();
                N1.q_2.i = result;
            }
        }
        return result;
    }

    /**
     * Same pattern with the key "Warning" and cache N1.F.e. The path holds three parts, each ended
     * by pathBuilder.a().
     */
    public static m0.g_2 warningIcon() {
        m0.g_2 result = IconMapping.findIcon("Warning");
        if (result == null) {
            result = N1.F.e;
            if (result == null) {
                m0.e_2 builder = new m0.e_2("Rounded.Warning", 24.0f, 24.0f, 24.0f, 24.0f, false, 96);
                int defaultBlendMode = m0.H.a;

                long defaultColor = g0.C_2.b;
                g0.u0 solidBrush = new g0.u0(defaultColor);

                N.j1_2 pathBuilder = new N.j1_2(1);
                pathBuilder.f(4.47f, 21.0f);
                pathBuilder.c(15.06f);
                pathBuilder.b(1.54f, 0.0f, 2.5f, -1.67f, 1.73f, -3.0f);
                pathBuilder.d(13.73f, 4.99f);
                pathBuilder.b(-0.77f, -1.33f, -2.69f, -1.33f, -3.46f, 0.0f);
                pathBuilder.d(2.74f, 18.0f);
                pathBuilder.b(-0.77f, 1.33f, 0.19f, 3.0f, 1.73f, 3.0f);
                pathBuilder.a();
                pathBuilder.f(12.0f, 14.0f);
                pathBuilder.b(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                pathBuilder.h(-2.0f);
                pathBuilder.b(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                pathBuilder.g(1.0f, 0.45f, 1.0f, 1.0f);
                pathBuilder.h(2.0f);
                pathBuilder.b(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                pathBuilder.a();
                pathBuilder.f(13.0f, 18.0f);
                pathBuilder.c(-2.0f);
                pathBuilder.h(-2.0f);
                pathBuilder.c(2.0f);
                pathBuilder.h(2.0f);
                pathBuilder.a();

                m0.e_2.a(builder, pathBuilder.b, 0, "", solidBrush, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336);
                result = builder.b();
                N1.F.e = result;
            }
        }
        return result;
    }

    /**
     * Builds a 24 by 24 vector from path strings. The main path is either filled or stroked, and
     * the optional extra path is always stroked.
     */
    public static m0.g_2 buildIcon(
            String name,
            String pathData,
            boolean fill,
            boolean evenOdd,
            float strokeWidth,
            String extraPathData,
            int defaultsMask) {

        // bits 0x8, 0x10 and 0x20 of the mask select the defaults for evenOdd, strokeWidth and extraPathData
        boolean actualEvenOdd = (defaultsMask & 8) != 0 ? false : evenOdd;
        // Example: mask 24 yields width 2.0 whatever strokeWidth was passed. With bit 0x10 clear,
        // 0.0f would be used as given.
        float actualStrokeWidth = (defaultsMask & 0x10) != 0 ? 2.0f : strokeWidth;
        // With bit 0x20 set, a non-null extraPathData is ignored.
        String actualExtraPath = (defaultsMask & 0x20) != 0 ? null : extraPathData;

        m0.e_2 builder = new m0.e_2(name, 24, 24, 24.0f, 24.0f, false, 224);

        if (fill) {
            List nodes1 = m0.H.a(pathData);
            // evenOdd selects fill type 1, otherwise 0. The stroke width has no effect on a filled
            // main path.
            int fillType = actualEvenOdd ? 1 : 0;

            long defaultColor = g0.C_2.b;
            g0.u0 solidBrush = new g0.u0(defaultColor);

            m0.e_2.a(builder, nodes1, fillType, null, solidBrush,
                    0.0f, null, 0.0f, 0.0f, 0, 0, 0.0f, 16372);
        } else {
            List nodes2 = m0.H.a(pathData);

            long defaultColor = g0.C_2.b;
            g0.u0 solidBrush = new g0.u0(defaultColor);

            m0.e_2.a(builder, nodes2, 0, null, null,
                    0.0f, solidBrush, 0.0f, actualStrokeWidth, 1, 1, 0.0f, 15454);
        }

        // The extra path uses the same stroke width as the main path, even when the main path is
        // filled, as in the mic icon.
        if (actualExtraPath != null) {
            List nodes3 = m0.H.a(actualExtraPath);

            long defaultColor = g0.C_2.b;
            g0.u0 solidBrush = new g0.u0(defaultColor);

            m0.e_2.a(builder, nodes3, 0, null, null,
                    0.0f, solidBrush, 0.0f, actualStrokeWidth, 1, 1, 0.0f, 15454);
        }

        return builder.b();
    }
}

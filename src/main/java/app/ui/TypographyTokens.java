/*
 * Fixed set of shared TypeScale constants, each built from four numbers, plus a helper that
 * buckets a size into one of four integer steps.
 */
package app.ui;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class TypographyTokens {
    public static final TypeScale largeTitle = new TypeScale(34.0f, 41.0f, -0.74f, 700);
    public static final TypeScale title1 = new TypeScale(28.0f, 34.0f, -0.58f, 700);
    public static final TypeScale title2 = new TypeScale(22.0f, 28.0f, -0.4f, 700);
    public static final TypeScale title3 = new TypeScale(20.0f, 25.0f, -0.33f, 600);
    public static final TypeScale headline = new TypeScale(17.0f, 22.0f, -0.22f, 600);
    public static final TypeScale bodyLarge = new TypeScale(17.0f, 22.0f, -0.22f, 400);
    public static final TypeScale callout = new TypeScale(16.0f, 21.0f, -0.18f, 400);
    public static final TypeScale subhead = new TypeScale(15.0f, 20.0f, -0.14f, 400);
    public static final TypeScale footnote = new TypeScale(13.0f, 18.0f, -0.04f, 400);
    public static final TypeScale caption1 = new TypeScale(12.0f, 16.0f, 0.0f, 400);
    public static final TypeScale caption2 = new TypeScale(11.0f, 14.0f, 0.05f, 500);
    public static final TypeScale sectionHeader = new TypeScale(13.0f, 18.0f, 0.0f, 400);

    static {
        MapsKt.mapOf(new Pair[]{new Pair("largeTitle", largeTitle), new Pair("title1", title1), new Pair("title2", title2), new Pair("title3", title3), new Pair("headline", headline), new Pair("bodyL", bodyLarge), new Pair("callout", callout), new Pair("subhead", subhead), new Pair("footnote", footnote), new Pair("caption1", caption1), new Pair("caption2", caption2), new Pair("sectionHeader", sectionHeader)});
    }

    public static int spForSize(float size) {
        // The ranges are half-open: below 17 gives 14, 17 up to under 22 gives 18, 22 up to under
        // 30 gives 24, and 30 or more gives 32. So 17 gives 18, 28 gives 24 and 34 gives 32. NaN
        // fails every comparison and lands on 32.
        return size < 17.0f ? 14 : size < 22.0f ? 18 : size < 30.0f ? 24 : 32;
    }
}

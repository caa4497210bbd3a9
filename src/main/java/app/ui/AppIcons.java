package app.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class AppIcons {
    public static final int initialIndex;

    static {
        // Always 0; nothing else in this file assigns it.
        initialIndex = 0;
        // Each provider is passed to lazy with a fixed index; the icons are built through
        // buildIcon.
        kotlin.LazyKt.lazy(new IconRegistry(7));
        kotlin.LazyKt.lazy(new IconRegistry(9));
        kotlin.LazyKt.lazy(new IconRegistry(21));
        kotlin.LazyKt.lazy(new IconRegistry(22));
        kotlin.LazyKt.lazy(new IconRegistry(23));
        kotlin.LazyKt.lazy(new IconRegistry(24));
        kotlin.LazyKt.lazy(new IconRegistry(25));
        kotlin.LazyKt.lazy(new IconRegistry(26));
        kotlin.LazyKt.lazy(new IconRegistry(27));
        kotlin.LazyKt.lazy(new IconRegistry(28));
        kotlin.LazyKt.lazy(new IconRegistry(18));
        kotlin.LazyKt.lazy(new IconRegistry(29));
        kotlin.LazyKt.lazy(new IconRegistry(8));
        kotlin.LazyKt.lazy(new IconRegistry(10));
        kotlin.LazyKt.lazy(new IconRegistry(11));
        kotlin.LazyKt.lazy(new IconRegistry(12));
        kotlin.LazyKt.lazy(new IconRegistry(13));
        kotlin.LazyKt.lazy(new IconRegistry(14));
        kotlin.LazyKt.lazy(new IconRegistry(15));
        kotlin.LazyKt.lazy(new IconRegistry(16));
        kotlin.LazyKt.lazy(new IconRegistry(17));
        kotlin.LazyKt.lazy(new IconRegistry(19));
        kotlin.LazyKt.lazy(new IconRegistry(20));
    }

    /**
     * IconMapping's "Check" entry takes priority. Only when it is null is the built-in vector
     * used, built on the first such call and kept by the icon library.
     */
    public static ImageVector checkIcon() {
        ImageVector result = IconMapping.findIcon("Check");
        if (result == null) {
            // The material icon, built once and kept by the icon library.
            result = androidx.compose.material.icons.rounded.CheckKt.getCheck(Icons.Rounded.INSTANCE);
        }
        return result;
    }

    /**
     * Same lookup-then-cache pattern as checkIcon, with the key "ChevronRight".
     */
    public static ImageVector chevronRightIcon() {
        ImageVector result = IconMapping.findIcon("ChevronRight");
        if (result == null) {
            // The material icon, built once and kept by the icon library.
            result = androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRightKt.getKeyboardArrowRight(Icons.AutoMirrored.Rounded.INSTANCE);
        }
        return result;
    }

    /**
     * Same pattern with the key "Close".
     */
    public static ImageVector closeIcon() {
        ImageVector result = IconMapping.findIcon("Close");
        if (result == null) {
            // The material icon, built once and kept by the icon library.
            result = androidx.compose.material.icons.rounded.CloseKt.getClose(Icons.Rounded.INSTANCE);
        }
        return result;
    }

    /**
     * Same pattern with the key "Search".
     */
    public static ImageVector searchIcon() {
        ImageVector result = IconMapping.findIcon("Search");
        if (result == null) {
            // The material icon, built once and kept by the icon library.
            result = androidx.compose.material.icons.rounded.SearchKt.getSearch(Icons.Rounded.INSTANCE);
        }
        return result;
    }

    /**
     * Same pattern with the key "Warning".
     */
    public static ImageVector warningIcon() {
        ImageVector result = IconMapping.findIcon("Warning");
        if (result == null) {
            // The material icon, built once and kept by the icon library.
            result = androidx.compose.material.icons.rounded.WarningKt.getWarning(Icons.Rounded.INSTANCE);
        }
        return result;
    }

    /**
     * Builds a 24 by 24 vector from path strings. The main path is either filled or stroked, and
     * the optional extra path is always stroked.
     */
    public static ImageVector buildIcon(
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

        return IconVectors.buildIcon(name, pathData, fill, actualEvenOdd, actualStrokeWidth, actualExtraPath);
    }
}

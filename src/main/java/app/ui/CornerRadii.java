/*
 * Holds four per-corner radii and a fallback radius as floats, and converts each corner radius to
 * a z.d_2 through z.e_2.a at construction. cornerSizes comes from the given shape, or from one
 * shared z.c_2 when there is none.
 */
package app.ui;

public final class CornerRadii {
    public final z.d_2 topStartSize;
    public final z.d_2 topEndSize;
    public final z.d_2 bottomEndSize;
    public final z.d_2 bottomStartSize;
    /**
     * When shape is null, all four slots hold the same z.c_2 instance, created with 50.
     */
    public final z.d_2 cornerSizes;
    public final float topStartValue;
    public final float topEndValue;
    public final float bottomEndValue;
    public final float bottomStartValue;
    /**
     * Only stored; no size object is built from it.
     */
    public final float defaultValue;

    public CornerRadii(float topStartRadius, float topEndRadius, float bottomEndRadius, float bottomStartRadius, float fallbackRadius, S0.g_2 shape) {
        this.topStartValue = topStartRadius;
        this.topEndValue = topEndRadius;
        this.bottomEndValue = bottomEndRadius;
        bottomStartValue = bottomStartRadius;
        this.defaultValue = fallbackRadius;
        // Each size field is built from the radius of its own corner.
        this.topStartSize = z.e_2.a(topStartRadius);
        this.topEndSize = z.e_2.a(topEndRadius);
        this.bottomEndSize = z.e_2.a(bottomEndRadius);
        this.bottomStartSize = z.e_2.a(bottomStartRadius);
        z.d_2 sizes;
        if (shape != null) {
            sizes = z.e_2.a(shape.b);
        } else {
            z.c_2 half = new z.c_2(50);
            sizes = new z.d_2(half, half, half, half);
        }
        this.cornerSizes = sizes;
    }
}

package app.ui;

public final class TintDrawer implements Z1.c_2 {
    public final long $color;

    public TintDrawer(long color) {
        this.$color = color;
    }

    @Override
    public final Object invoke(Object obj) {
        i0.f_2 drawScope = (i0.f_2) obj;
        // Fill colour is derived from $color with the factor 0.22.
        long tinted = g0.C_2.b(0.22f, this.$color);
        float halfHeight = f0.k_2.b(drawScope.g()) / 2.0f;
        // Both corner radius values are half the draw height, so the ends come out fully rounded.
        i0.f_2.M(drawScope, tinted, W.b_2.b(halfHeight, halfHeight), null, 246);
        return M1.H.a;
    }
}

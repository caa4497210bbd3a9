package app.ui;

import java.util.ArrayList;

/**
 * Places every item in one row, shifted left by the scroll value, and centres each vertically
 * within crossAxisSize.
 */
public final class FlowItemsPlacer implements Z1.c_2 {
    public final ArrayList placeables;
    public final N.n0_2 scrollState;
    public final int crossAxisSize;
    public final int spacing;

    public FlowItemsPlacer(ArrayList placeables, N.n0_2 scrollState, int crossAxisSize, int spacing) {
        this.placeables = placeables;
        this.scrollState = scrollState;
        this.crossAxisSize = crossAxisSize;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object placementScope) {
        v0.Z_2 scope = (v0.Z_2) placementScope;
        float dividerWidth = ChipComposables.dividerWidth;
        // Starting at minus the scroll amount makes larger scroll values move the content left.
        int nextPosition = -(int) this.scrollState.h();
        for (v0.a0_2 placeable : (ArrayList<v0.a0_2>) this.placeables) {
            int height = placeable.c;
            v0.Z_2.f(scope, placeable, nextPosition, (this.crossAxisSize - height) / 2);
            nextPosition += placeable.b + this.spacing;
        }
        return M1.H.a;
    }
}

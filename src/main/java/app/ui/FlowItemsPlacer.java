/*
 * Places measured children in a single horizontal row, shifted left by the current scroll value
 * and centred vertically in crossAxisSize, with spacing pixels between neighbours.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.layout.Placeable;
import java.util.ArrayList;

public final class FlowItemsPlacer implements kotlin.jvm.functions.Function1 {
    public final ArrayList placeables;
    public final MutableFloatState scrollState;
    public final int crossAxisSize;
    public final int spacing;

    public FlowItemsPlacer(ArrayList placeables, MutableFloatState scrollState, int crossAxisSize, int spacing) {
        this.placeables = placeables;
        this.scrollState = scrollState;
        this.crossAxisSize = crossAxisSize;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object placementScope) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) placementScope;
        float dividerWidth = FlowLayout.dividerWidth();
        // A scroll value of 30 starts the first child at x = -30 and moves every child left by the
        // same amount.
        int nextPosition = -(int) this.scrollState.getFloatValue();
        for (Placeable placeable : (ArrayList<Placeable>) this.placeables) {
            int height = placeable.getHeight();
            // A crossAxisSize of 48 and a height of 20 give y = 14; integer division rounds odd
            // leftovers down.
            scope.placeRelative(placeable, nextPosition, (this.crossAxisSize - height) / 2, 0.0f);
            nextPosition += placeable.getWidth() + this.spacing;
        }
        return kotlin.Unit.INSTANCE;
    }
}

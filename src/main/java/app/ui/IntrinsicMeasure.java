/*
 * Layout block that sizes a single child to its max intrinsic width, limited by the incoming
 * constraints, and places it at the origin through DelegatingLambda type 0.
 */
package app.ui;

import kotlin.jvm.functions.Function3;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.unit.Constraints;
import util.MapDefaults;

public final class IntrinsicMeasure implements Function3 {
    public IntrinsicMeasure() {
    }

    @Override
    public final Object invoke(Object scopeArg, Object measurableArg, Object constraintsArg) {
        MeasureScope scope = (MeasureScope) scopeArg;
        Measurable measurable = (Measurable) measurableArg;
        Constraints constraints = (Constraints) constraintsArg;
        int itemWidth = measurable.maxIntrinsicWidth(Integer.MAX_VALUE);
        // With a bounded max, the width is the smaller of the intrinsic width and the max. For
        // example, intrinsic 120 with max 300 gives 120.
        int intrinsicWidth = Constraints.hasBoundedWidth(constraints.value) ? Math.min(itemWidth, Constraints.maxWidth(constraints.value)) : itemWidth;
        // The child's width range becomes min(minWidth, intrinsic) to intrinsic, and the height
        // bounds are kept from the incoming constraints.
        Placeable placeable = measurable.measure(Constraints.copy$default(constraints.value, Math.min(Constraints.minWidth(constraints.value), intrinsicWidth), intrinsicWidth, 0, 0, 12));
        int measuredWidth = placeable.width;
        long bounds = constraints.value;
        // The reported width is forced back into the parent's range. With min 200 and intrinsic
        // 120, the child measures 120 but the layout reports 200, and the child sits at the left.
        return scope.layout(RangesKt.coerceIn(measuredWidth, Constraints.minWidth(bounds), Math.max(Constraints.minWidth(bounds), Constraints.maxWidth(bounds))), placeable.height, MapDefaults.emptyMap, new DelegatingLambda(0, placeable));
    }
}

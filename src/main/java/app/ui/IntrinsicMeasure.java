package app.ui;

import function.Block3;
import layout.Measurable;
import layout.MeasureScope;
import layout.Placeable;
import math.MathUtils;
import unit.Constraints;
import util.MapDefaults;

public final class IntrinsicMeasure implements Block3 {
    public IntrinsicMeasure() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        MeasureScope measureWithLambdas = (MeasureScope) obj;
        Measurable intrinsicMeasurable = (Measurable) obj2;
        Constraints constraints = (Constraints) obj3;
        int itemWidth = intrinsicMeasurable.maxIntrinsicWidth(Integer.MAX_VALUE);
        // With a bounded max, the width is the smaller of the intrinsic width and the max. For
        // example, intrinsic 120 with max 300 gives 120.
        int intrinsicWidth = Constraints.hasBoundedWidth(constraints.value) ? Math.min(itemWidth, Constraints.maxWidth(constraints.value)) : itemWidth;
        // Min width is capped at that width so it never exceeds the max passed to measure.
        Placeable measuredItemPlaceable = intrinsicMeasurable.measure(Constraints.copy$default(constraints.value, Math.min(Constraints.minWidth(constraints.value), intrinsicWidth), intrinsicWidth, 0, 0, 12));
        int itemWidth2 = measuredItemPlaceable.width;
        long j = constraints.value;
        // Reported width is clamped into the incoming min..max range, with max raised to min if it
        // is smaller.
        return measureWithLambdas.layout(MathUtils.coerceIn(itemWidth2, Constraints.minWidth(j), Math.max(Constraints.minWidth(j), Constraints.maxWidth(j))), measuredItemPlaceable.height, MapDefaults.emptyMap, new DelegatingLambda(0, measuredItemPlaceable));
    }
}

/*
 * Measures children into one full-width column and records where dividers go between them. Each
 * child is measured at exactly the parent's max width with unbounded height, and DelegatingLambda
 * type 2 stacks them. Between consecutive children, the cumulative bottom offset and a spacing in
 * pixels are stored in the shared PathBuffers. DashedBorderDrawer reads those buffers to draw the
 * lines, and the counter bump links the two.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.unit.Constraints;
import unit.DimensionValue;
import util.CollectionIndexes;
import util.CollectionSizes;
import util.CollectionsKt;
import util.ConstraintFactory;
import util.MapDefaults;

public final class FlowMeasurePolicy2 implements MeasurePolicy {
    public final PathBuffers state;
    public final float spacing;

    public FlowMeasurePolicy2(PathBuffers state, float spacing) {
        this.state = state;
        this.spacing = spacing;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List measurables, long constraints) {
        int maxWidth = Constraints.maxWidth(constraints);
        int index = 0;
        // Min and max width are both maxWidth, so every child fills the row while its height is
        // left free.
        long childConstraints = ConstraintFactory.create(maxWidth, maxWidth, 0, Integer.MAX_VALUE);
        ArrayList placeables = new ArrayList(CollectionSizes.collectionSizeOrDefault(measurables, 10));
        Iterator it = measurables.iterator();
        while (it.hasNext()) {
            placeables.add(((Measurable) it.next()).measure(childConstraints));
        }
        // The column height is the plain sum of child heights, with no extra room for spacing.
        int height = 0;
        for (Placeable placeable : (ArrayList<Placeable>) placeables) {
            height += placeable.height;
        }
        ArrayList offsets = new ArrayList();
        ArrayList spacings = new ArrayList();
        int offset = 0;
        for (Object item : placeables) {
            int next = index + 1;
            FlowWeight flowWeight = null;
            if (index < 0) {
                CollectionIndexes.throwIndexOverflow();
                throw null;
            }
            offset += ((Placeable) item).height;
            // Parent data is read from measurables by index, so the measured list must keep their order.
            Object parentData = ((Measurable) measurables.get(index)).getParentData();
            if (parentData instanceof FlowWeight) {
                flowWeight = (FlowWeight) parentData;
            }
            // Every child except the last adds an entry, unless its FlowWeight has showDivider
            // false. With heights 40, 50 and 30 and no parent data, offsets become 40 and 90, and
            // two spacings are stored.
            if (index < CollectionIndexes.lastIndex(placeables) && (flowWeight == null || flowWeight.showDivider)) {
                offsets.add(Float.valueOf(offset));
                DimensionValue spacing;
                float spacingDp;
                // A per-child spacing overrides spacing, and the result is stored in pixels.
                if (flowWeight != null && (spacing = flowWeight.spacing) != null) {
                    spacingDp = spacing.value;
                } else {
                    spacingDp = this.spacing;
                }
                spacings.add(Float.valueOf(measureScope.toPx(spacingDp)));
            }
            index = next;
        }
        float[] offsetArray = CollectionsKt.toFloatArray(offsets);
        float[] spacingArray = CollectionsKt.toFloatArray(spacings);
        PathBuffers pathBuffers = this.state;
        // Writing only when either array differs keeps the counter unchanged across re-measures
        // with identical results, so drawing is not invalidated needlessly.
        if (!Arrays.equals(offsetArray, pathBuffers.xPoints) || !Arrays.equals(spacingArray, pathBuffers.yPoints)) {
            pathBuffers.xPoints = offsetArray;
            pathBuffers.yPoints = spacingArray;
            // bump the counter so the dividers are drawn again
            MutableIntState counter = pathBuffers.saved;
            counter.setIntValue(counter.getIntValue() + 1);
        }
        // The reported width is maxWidth, the same width every child was given.
        return measureScope.layout(maxWidth, height, MapDefaults.emptyMap, new DelegatingLambda(2, placeables));
    }
}

package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import layout.Measurable;
import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Placeable;
import runtime.MutableIntState;
import unit.Constraints;
import unit.DimensionValue;
import util.CollectionIndexes;
import util.CollectionSizes;
import util.CollectionsKt;
import util.ConstraintFactory;
import util.MapDefaults;

public final class FlowMeasurePolicy2 implements MeasurePolicy {
    public final PathBuffers $state;
    public final float $spacing;

    public FlowMeasurePolicy2(PathBuffers pathBuffers, float f) {
        this.$state = pathBuffers;
        this.$spacing = f;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List list, long j) {
        int iMaxWidth = Constraints.maxWidth(j);
        int i2 = 0;
        // Each child is measured at exactly the parent's max width, with unbounded height.
        long jCreate = ConstraintFactory.create(iMaxWidth, iMaxWidth, 0, Integer.MAX_VALUE);
        ArrayList arrayListFastMap = new ArrayList(CollectionSizes.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayListFastMap.add(((Measurable) it.next()).measure(jCreate));
        }
        int length = 0;
        for (Placeable placeable : (ArrayList<Placeable>) arrayListFastMap) {
            // Layout height is the plain sum of child heights. Spacing is not added to it.
            length += placeable.height;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        int i3 = 0;
        for (Object obj : arrayListFastMap) {
            int i4 = i2 + 1;
            FlowWeight flowWeight = null;
            if (i2 < 0) {
                CollectionIndexes.throwIndexOverflow();
                throw null;
            }
            i3 += ((Placeable) obj).height;
            // Parent data is read from list by index, so the measured list must keep list order.
            Object parentData = ((Measurable) list.get(i2)).getParentData();
            if (parentData instanceof FlowWeight) {
                flowWeight = (FlowWeight) parentData;
            }
            // A divider follows every child except the last, unless its FlowWeight turns dividers
            // off. Its offset is the running height, so heights 40, 30, 20 give offsets 40 and 70.
            if (i2 < CollectionIndexes.lastIndex(arrayListFastMap) && (flowWeight == null || flowWeight.showDivider)) {
                arrayList.add(Float.valueOf(i3));
                DimensionValue spacing;
                float f;
                // A per-child spacing overrides $spacing, and the result is stored in pixels.
                if (flowWeight != null && (spacing = flowWeight.spacing) != null) {
                    f = spacing.value;
                } else {
                    f = this.$spacing;
                }
                arrayList2.add(Float.valueOf(measureScope.toPx(f)));
            }
            i2 = i4;
        }
        float[] fArrToFloatArray = CollectionsKt.toFloatArray(arrayList);
        float[] fArrToFloatArray2 = CollectionsKt.toFloatArray(arrayList2);
        PathBuffers pathBuffers = this.$state;
        // State is written only when offsets or spacings actually changed. This avoids triggering
        // a redraw on every measure.
        if (!Arrays.equals(fArrToFloatArray, pathBuffers.xPoints) || !Arrays.equals(fArrToFloatArray2, pathBuffers.yPoints)) {
            pathBuffers.xPoints = fArrToFloatArray;
            pathBuffers.yPoints = fArrToFloatArray2;
            // bump the counter so the dividers are drawn again
            MutableIntState mutableIntState = pathBuffers.saved;
            mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
        }
        // Children are stacked top to bottom at x 0.
        DelegatingLambda delegatingLambda = new DelegatingLambda(2, arrayListFastMap);
        return measureScope.layout(iMaxWidth, length, MapDefaults.emptyMap, delegatingLambda);
    }
}

/*
 * Places the multi-row layout from FlowMeasurePolicy. Each row is a list of indices into
 * rowPlaceables, laid out left to right from x = 0 with gap pixels between items. Rows stack
 * downward, and each item is centred vertically in its row using the row's entry in rowWidths.
 */
package app.ui;

import androidx.compose.ui.layout.Placeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiRowPlacer implements kotlin.jvm.functions.Function1 {
    public final ArrayList rowIndices;
    /**
     * Despite the name, holds one height per row, indexed like rowIndices; it needs an entry for
     * every row or get throws.
     */
    public final ArrayList rowWidths;
    public final ArrayList rowPlaceables;
    public final int gap;

    public MultiRowPlacer(ArrayList rowIndices, ArrayList rowWidths, ArrayList rowPlaceables, int gap) {
        this.rowIndices = rowIndices;
        this.rowWidths = rowWidths;
        this.rowPlaceables = rowPlaceables;
        this.gap = gap;
    }

    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
        ArrayList rowPlaceables = this.rowPlaceables;
        ArrayList rowWidths = this.rowWidths;
        Iterator rows = this.rowIndices.iterator();
        int cumulativeHeight = 0;
        int rowIndex = 0;
        while (rows.hasNext()) {
            Object row = rows.next();
            int rowIndex2 = rowIndex + 1;
            if (rowIndex < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Iterator nextIndex = ((List) row).iterator();
            int nextX = 0;
            while (nextIndex.hasNext()) {
                Placeable placeable = (Placeable) rowPlaceables.get(((Number) nextIndex.next()).intValue());
                // A row top of 40, a row height of 30 and a child height of 20 give y = 40 + 5 =
                // 45.
                scope.placeRelative(placeable, nextX, ((((Number) rowWidths.get(rowIndex)).intValue() - placeable.getHeight()) / 2) + cumulativeHeight, 0.0f);
                nextX += placeable.getWidth() + this.gap;
            }
            // The next row starts right below this one, with no vertical gap.
            cumulativeHeight += ((Number) rowWidths.get(rowIndex)).intValue();
            rowIndex = rowIndex2;
        }
        return kotlin.Unit.INSTANCE;
    }
}

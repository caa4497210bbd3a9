/*
 * Measures a set of children and picks a layout from their max intrinsic widths: Grid or Wrap when
 * the widths overflow the available width, and Share or OneLine when they fit. With bounded width,
 * 2 to 12 children that all carry FlowItemData in an overflowing mode become one horizontally
 * scrolling row, placed by FlowItemsPlacer. Otherwise children are measured to a column width or
 * freely, grouped into rows of indices and placed by MultiRowPlacer. Measuring writes shared
 * state: maxSizeState holds the scroll range, and scrollState is clamped to it and read again
 * during placement.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class FlowMeasurePolicy {
    public final float spacing;
    /**
     * Scroll range in pixels: content width minus container width for the scrolling row, and 0 for
     * the multi-row path.
     */
    public final MutableFloatState maxSizeState;
    public final MutableFloatState scrollState;
    /**
     * Ends each measure false after the scrolling row, true after Grid or Share, and false after
     * Wrap or OneLine.
     */
    public final MutableState expandedState;

    public FlowMeasurePolicy(float spacing, MutableFloatState maxSizeState, MutableFloatState scrollState, MutableState expandedState) {
        this.spacing = spacing;
        this.maxSizeState = maxSizeState;
        this.scrollState = scrollState;
        this.expandedState = expandedState;
    }

    public final MeasureResult measure(MeasureScope measureScope, List measurables, Object constraints) {
        // Spacing as whole pixels; used as the gap in every width sum below and handed to both
        // placers.
        int roundToPx = FlowLayout.roundToPx(measureScope, this.spacing);
        boolean hasBoundedWidth = FlowLayout.hasBoundedWidth(constraints);
        ArrayList widths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(measurables, 10));
        Iterator widthIterator = measurables.iterator();
        while (widthIterator.hasNext()) {
            // Intrinsic widths, taken with no height limit, decide the mode before any child is
            // measured.
            widths.add(Integer.valueOf(((Measurable) widthIterator.next()).maxIntrinsicWidth(Integer.MAX_VALUE)));
        }
        int availableWidth;
        if (hasBoundedWidth) {
            availableWidth = FlowLayout.maxWidth(constraints);
        } else {
            int sum = CollectionsKt.sumOfInt(widths);
            int gaps = widths.size() - 1;
            // Widths 40, 60 and 50 with a gap of 8 give 150 + 2 * 8 = 166; an empty list gives -1
            // gaps, coerced to 0, so the width is 0.
            availableWidth = sum + (gaps < 0 ? 0 : gaps) * roundToPx;
        }

        // Pick how the items are laid out: a grid or wrapping rows when they overflow,
        // otherwise equal shares or a single line.
        LayoutMode mode;
        chooseMode: {
            if (!widths.isEmpty()) {
                int sum = CollectionsKt.sumOfInt(widths);
                // With unbounded width, availableWidth equals this same total, so overflow, and
                // with it Grid or Wrap, happens only under bounded width.
                if ((widths.size() - 1) * roundToPx + sum > availableWidth) {
                    if (ComposeComponents.isWithinMedianSpread(widths)) {
                        Integer widest = (Integer) CollectionsKt.maxOrNull((Iterable<Integer>) widths);
                        int widestValue;
                        int cols;
                        if (widest != null && (widestValue = widest) > 0) {
                            // Columns of the widest item that fit, counting one gap per column
                            // beyond the last. Available 300, widest 90 and gap 10 give 310 / 100
                            // = 3, which is then clamped to the range 1 to the item count.
                            int fitting = (availableWidth + roundToPx) / (widestValue + roundToPx);
                            int count = widths.size();
                            cols = RangesKt.coerceIn(fitting, 1, count < 1 ? 1 : count);
                        } else {
                            cols = 1;
                        }
                        // A single fitting column is treated as Wrap, not Grid.
                        if (cols >= 2) {
                            mode = LayoutMode.Grid;
                            break chooseMode;
                        }
                    }
                    mode = LayoutMode.Wrap;
                    break chooseMode;
                }
            }
            // Reached when the widths fit or the list is empty; Share needs 2 or 3 children whose
            // widths pass isWithinMedianSpread.
            int count = widths.size();
            if (2 <= count && count < 4 && ComposeComponents.isWithinMedianSpread(widths)) {
                int shareCount = widths.size();
                int shareWidth;
                if (shareCount <= 0) {
                    shareWidth = availableWidth;
                } else {
                    // Available 300, 3 items and a gap of 10 give (300 - 20) / 3 = 93; a negative
                    // result becomes 0.
                    shareWidth = (availableWidth - (shareCount - 1) * roundToPx) / shareCount;
                    if (shareWidth < 0) {
                        shareWidth = 0;
                    }
                }
                Integer widest = (Integer) CollectionsKt.maxOrNull((Iterable<Integer>) widths);
                // Share applies only if the widest intrinsic width fits one share: widest 95
                // against a share of 93 falls back to OneLine.
                if (shareWidth >= (widest != null ? widest.intValue() : 0)) {
                    mode = LayoutMode.Share;
                } else {
                    mode = LayoutMode.OneLine;
                }
            } else {
                mode = LayoutMode.OneLine;
            }
        }

        java.util.Map emptyMap = MapsKt.emptyMap();
        MutableState expandedState = this.expandedState;
        MutableFloatState maxSizeState = this.maxSizeState;

        // Horizontally scrolling single row for a few flow items that don't fit.
        scrollingRow: {
            // The scrolling row needs bounded width, 2 to 12 children, FlowItemData on every child
            // and an overflowing mode (Grid or Wrap).
            if (hasBoundedWidth) {
                int count = measurables.size();
                if (2 <= count && count < 13) {
                    if (!measurables.isEmpty()) {
                        Iterator dataIterator = measurables.iterator();
                        while (dataIterator.hasNext()) {
                            // Parent data is compared by identity; one child without
                            // FlowItemData.INSTANCE sends all children to the multi-row path.
                            if (((Measurable) dataIterator.next()).getParentData() != FlowItemData.INSTANCE) {
                                break scrollingRow;
                            }
                        }
                    }
                    if (mode == LayoutMode.Grid || mode == LayoutMode.Wrap) {
                        ArrayList placeables = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(measurables, 10));
                        Iterator measureIterator = measurables.iterator();
                        while (measureIterator.hasNext()) {
                            // Children get 0 and Integer.MAX_VALUE instead of the container width,
                            // so the row can be wider than the constraints and scroll.
                            placeables.add(FlowLayout.measure((Measurable) measureIterator.next(), 0, Integer.MAX_VALUE));
                        }
                        int layoutWidth = 0;
                        for (Placeable placeable : (ArrayList<Placeable>) placeables) {
                            layoutWidth += placeable.getWidth();
                        }
                        int realLayoutWidth = (placeables.size() - 1) * roundToPx + layoutWidth;
                        Iterator heightIterator = placeables.iterator();
                        if (!heightIterator.hasNext()) {
                            // At least two children reach this point, so this throw does not
                            // occur.
                            throw new NoSuchElementException();
                        }
                        int pHeight = ((Placeable) heightIterator.next()).getHeight();
                        while (heightIterator.hasNext()) {
                            int height = ((Placeable) heightIterator.next()).getHeight();
                            if (pHeight < height) {
                                pHeight = height;
                            }
                        }
                        // Content 420 wide in a 300 container gives a range of 120; content
                        // narrower than the container gives 0.
                        int maxScrollSize = realLayoutWidth - FlowLayout.maxWidth(constraints);
                        maxSizeState.setFloatValue(maxScrollSize < 0 ? 0 : maxScrollSize);
                        MutableFloatState scrollState = this.scrollState;
                        // Keeps a shrunk range from leaving the row scrolled past its end.
                        if (scrollState.getFloatValue() > maxSizeState.getFloatValue()) {
                            scrollState.setFloatValue(maxSizeState.getFloatValue());
                        }
                        // Written only when it differs, so an already-false state is not set
                        // again.
                        if ((Boolean) expandedState.getValue()) {
                            expandedState.setValue(Boolean.FALSE);
                        }
                        // Takes the full constraint max width and the tallest child's height;
                        // FlowItemsPlacer reads scrollState at placement time, not the value seen
                        // here.
                        return measureScope.layout(FlowLayout.maxWidth(constraints), pHeight, emptyMap, new FlowItemsPlacer(placeables, scrollState, pHeight, roundToPx));
                    }
                }
            }
        }

        // Multi-row layouts do not scroll, so the range is zeroed; scrollState itself is left as
        // it is.
        maxSizeState.setFloatValue(0.0f);
        boolean isMultiRow;
        if (mode != LayoutMode.Grid && mode != LayoutMode.Share) {
            isMultiRow = false;
        } else {
            isMultiRow = true;
        }
        if (isMultiRow != ((Boolean) expandedState.getValue()).booleanValue()) {
            expandedState.setValue(isMultiRow);
        }
        int columns;
        // Share uses one column per child and Grid repeats the column formula used when choosing
        // the mode. Wrap and OneLine get 0 columns, which means free-width measuring.
        switch (mode) {
            case Share:
                columns = measurables.size();
                break;
            case Grid: {
                Integer widest = (Integer) CollectionsKt.maxOrNull((Iterable<Integer>) widths);
                if (widest != null) {
                    int widestValue = widest;
                    if (widestValue > 0) {
                        int fitting = (availableWidth + roundToPx) / (widestValue + roundToPx);
                        int count = widths.size();
                        columns = RangesKt.coerceIn(fitting, 1, count < 1 ? 1 : count);
                        break;
                    }
                }
                columns = 1;
                break;
            }
            default:
                columns = 0;
                break;
        }
        int colWidth;
        if (columns > 0) {
            if (columns <= 0) {
                colWidth = availableWidth;
            } else {
                // Same split as for Share: 300 wide, 3 columns and a gap of 10 give 93 per column.
                colWidth = (availableWidth - (columns - 1) * roundToPx) / columns;
                if (colWidth < 0) {
                    colWidth = 0;
                }
            }
        } else {
            colWidth = 0;
        }

        // Reached only when the scrolling row did not return, so each child is still measured just
        // once per call, as Compose layout requires.
        ArrayList placeables = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(measurables, 10));
        Iterator measureIterator = measurables.iterator();
        int index = 0;
        while (measureIterator.hasNext()) {
            Object item = measureIterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Measurable measurable = (Measurable) item;
            // In column modes each child gets colWidth for both arguments; otherwise the limit is
            // the constraint max width, or Integer.MAX_VALUE when width is unbounded.
            placeables.add(columns > 0 ? FlowLayout.measure(measurable, colWidth, colWidth) : FlowLayout.measure(measurable, 0, hasBoundedWidth ? FlowLayout.maxWidth(constraints) : Integer.MAX_VALUE));
            index = nextIndex;
        }
        Integer widestRow = null;

        ArrayList rows = new ArrayList<>();
        if (columns > 0) {
            // Rows are consecutive indices, columns per row, with a possibly shorter last row: 7
            // children in 3 columns give 0-2, 3-5 and 6. With no children the range 0..-1 is
            // empty, so there are no rows.
            Iterator chunks = CollectionsKt.chunked(new IntRange(0, placeables.size() - 1), columns).iterator();
            while (chunks.hasNext()) {
                rows.add((List) chunks.next());
            }
        } else {
            ArrayList currentRow = new ArrayList<>();
            int position = 0;
            int currentRowWidth = 0;
            for (Object item : placeables) {
                int nextPosition = position + 1;
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Placeable placeable = (Placeable) item;
                // Width this child adds to the row, counting the gap unless it starts the row.
                int nextRowWidth = currentRow.isEmpty() ? placeable.getWidth() : placeable.getWidth() + roundToPx;
                // Only Wrap starts a new row, so OneLine keeps every child in one row. A child
                // wider than availableWidth still joins an empty row and sits alone.
                if (!currentRow.isEmpty() && mode == LayoutMode.Wrap && nextRowWidth + currentRowWidth > availableWidth) {
                    rows.add(currentRow);
                    currentRow = new ArrayList<>();
                    currentRowWidth = 0;
                }
                // Rows store indices into placeables, not the placeables themselves.
                currentRow.add(Integer.valueOf(position));
                currentRowWidth += currentRow.size() == 1 ? placeable.getWidth() : placeable.getWidth() + roundToPx;
                position = nextPosition;
            }
            if (!currentRow.isEmpty()) {
                rows.add(currentRow);
            }
        }

        ArrayList rowHeights = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
        for (List row : (ArrayList<List>) rows) {
            Iterator rowIterator = row.iterator();
            if (!rowIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            // Row height is the tallest child in the row; every row built above is non-empty, so
            // the throw before this does not occur.
            int rowHeight = ((Placeable) placeables.get(((Number) rowIterator.next()).intValue())).getHeight();
            while (rowIterator.hasNext()) {
                int height = ((Placeable) placeables.get(((Number) rowIterator.next()).intValue())).getHeight();
                if (rowHeight < height) {
                    rowHeight = height;
                }
            }
            rowHeights.add(Integer.valueOf(rowHeight));
        }
        // Rows stack with no vertical gap, so the total height is the plain sum.
        int totalHeight = CollectionsKt.sumOfInt(rowHeights);

        Iterator rowsIterator = rows.iterator();
        if (rowsIterator.hasNext()) {
            List firstRow = (List) rowsIterator.next();
            Iterator firstIterator = firstRow.iterator();
            int firstWidth = 0;
            while (firstIterator.hasNext()) {
                firstWidth += ((Placeable) placeables.get(((Number) firstIterator.next()).intValue())).getWidth();
            }
            // Row width counts gaps between children but none at the edges.
            widestRow = (firstRow.size() - 1) * roundToPx + firstWidth;
            while (rowsIterator.hasNext()) {
                List row = (List) rowsIterator.next();
                Iterator rowIterator = row.iterator();
                int width = 0;
                while (rowIterator.hasNext()) {
                    width += ((Placeable) placeables.get(((Number) rowIterator.next()).intValue())).getWidth();
                }
                Integer rowWidth = (row.size() - 1) * roundToPx + width;
                if (widestRow.compareTo(rowWidth) < 0) {
                    widestRow = rowWidth;
                }
            }
        }
        int layoutWidth = widestRow != null ? widestRow.intValue() : 0;
        // Bounded width always fills the constraint max width; unbounded width uses the widest
        // row, or 0 when there are no rows.
        return measureScope.layout(hasBoundedWidth ? FlowLayout.maxWidth(constraints) : layoutWidth, totalHeight, emptyMap, new MultiRowPlacer(rows, rowHeights, placeables, roundToPx));
    }
}

package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Measures flow items and picks a LayoutMode. The result is either a horizontally scrolling single
 * row, or equal-share, grid, wrapped or one-line rows.
 */
public final class FlowMeasurePolicy implements v0.N_2 {
    public final float spacing;
    public final N.n0_2 maxSizeState;
    public final N.n0_2 scrollState;
    public final N.j0_2 expandedState;

    public FlowMeasurePolicy(float spacing, N.n0_2 maxSizeState, N.n0_2 scrollState, N.j0_2 expandedState) {
        this.spacing = spacing;
        this.maxSizeState = maxSizeState;
        this.scrollState = scrollState;
        this.expandedState = expandedState;
    }

    @Override
    public final v0.O_2 f(v0.P_2 measureScope, List measurables, long constraints) {
        int roundToPx = measureScope.j(this.spacing);
        boolean hasBoundedWidth = S0.b_2.d(constraints);
        ArrayList widths = new ArrayList<>(N1.r_2.U(measurables, 10));
        Iterator widthIterator = measurables.iterator();
        while (widthIterator.hasNext()) {
            // These widths only decide the mode and column count; placeables are measured again
            // below.
            widths.add(Integer.valueOf(((v0.M_2) widthIterator.next()).T(Integer.MAX_VALUE)));
        }
        int availableWidth;
        if (hasBoundedWidth) {
            availableWidth = S0.b_2.h(constraints);
        } else {
            // With unbounded width, the available width is exactly the items plus gaps. Widths 30,
            // 40, 50 with gap 8 give 136, so nothing overflows and the mode ends as Share or
            // OneLine.
            int sum = N1.p_2.p0(widths);
            int gaps = widths.size() - 1;
            availableWidth = sum + (gaps < 0 ? 0 : gaps) * roundToPx;
        }

        // Pick how the items are laid out: a grid or wrapping rows when they overflow,
        // otherwise equal shares or a single line.
        LayoutMode mode;
        chooseMode: {
            if (!widths.isEmpty()) {
                int sum = N1.p_2.p0(widths);
                if ((widths.size() - 1) * roundToPx + sum > availableWidth) {
                    if (ComposeComponents.isWithinMedianSpread(widths)) {
                        Integer widest = (Integer) N1.p_2.l0(widths);
                        int widestValue;
                        int cols;
                        if (widest != null && (widestValue = widest) > 0) {
                            // Number of cells as wide as the widest item that fit with gaps. Width
                            // 120, gap 8 and widest 50 give 128 / 58 = 2, clamped to 1..count.
                            int fitting = (availableWidth + roundToPx) / (widestValue + roundToPx);
                            int count = widths.size();
                            cols = X0.a.z(fitting, 1, count < 1 ? 1 : count);
                        } else {
                            cols = 1;
                        }
                        // A grid with a single column is not used; such cases fall back to Wrap.
                        if (cols >= 2) {
                            mode = LayoutMode.Grid;
                            break chooseMode;
                        }
                    }
                    mode = LayoutMode.Wrap;
                    break chooseMode;
                }
            }
            int count = widths.size();
            // Only 2 or 3 similar items can share the width equally, and only if each share holds
            // the widest one. Width 200 with 3 items and gap 8 gives 61 each.
            if (2 <= count && count < 4 && ComposeComponents.isWithinMedianSpread(widths)) {
                int shareCount = widths.size();
                int shareWidth;
                if (shareCount <= 0) {
                    shareWidth = availableWidth;
                } else {
                    shareWidth = (availableWidth - (shareCount - 1) * roundToPx) / shareCount;
                    if (shareWidth < 0) {
                        shareWidth = 0;
                    }
                }
                Integer widest = (Integer) N1.p_2.l0(widths);
                if (shareWidth >= (widest != null ? widest.intValue() : 0)) {
                    mode = LayoutMode.Share;
                } else {
                    mode = LayoutMode.OneLine;
                }
            } else {
                mode = LayoutMode.OneLine;
            }
        }

        N1.z_2 emptyMap = N1.z_2.b;
        N.j0_2 expandedState = this.expandedState;
        N.n0_2 maxSizeState = this.maxSizeState;

        // Horizontally scrolling single row for a few flow items that don't fit.
        scrollingRow: {
            // The scrolling row replaces Grid or Wrap only with bounded width, 2 to 12 items, and
            // every item's data equal to FlowItemData.INSTANCE.
            if (hasBoundedWidth) {
                int count = measurables.size();
                if (2 <= count && count < 13) {
                    if (!measurables.isEmpty()) {
                        Iterator dataIterator = measurables.iterator();
                        while (dataIterator.hasNext()) {
                            if (((v0.M_2) dataIterator.next()).s() != FlowItemData.INSTANCE) {
                                break scrollingRow;
                            }
                        }
                    }
                    if (mode == LayoutMode.Grid || mode == LayoutMode.Wrap) {
                        ArrayList placeables = new ArrayList<>(N1.r_2.U(measurables, 10));
                        Iterator measureIterator = measurables.iterator();
                        while (measureIterator.hasNext()) {
                            // Measured with no width limit so each item keeps its natural width
                            // while scrolling.
                            placeables.add(((v0.M_2) measureIterator.next()).a(N1.F.b(0, Integer.MAX_VALUE, 0, 13)));
                        }
                        int layoutWidth = 0;
                        for (v0.a0_2 placeable : (ArrayList<v0.a0_2>) placeables) {
                            layoutWidth += placeable.b;
                        }
                        int realLayoutWidth = (placeables.size() - 1) * roundToPx + layoutWidth;
                        Iterator heightIterator = placeables.iterator();
                        if (!heightIterator.hasNext()) {
                            // Not reached, because this path needs at least two items.
                            throw new NoSuchElementException();
                        }
                        int pHeight = ((v0.a0_2) heightIterator.next()).c;
                        while (heightIterator.hasNext()) {
                            int height = ((v0.a0_2) heightIterator.next()).c;
                            if (pHeight < height) {
                                pHeight = height;
                            }
                        }
                        // Maximum scroll is how far the row overflows the width, never below 0.
                        // The current scroll is clamped so shrinking content cannot leave it past
                        // the end.
                        int maxScrollSize = realLayoutWidth - S0.b_2.h(constraints);
                        maxSizeState.i(maxScrollSize < 0 ? 0 : maxScrollSize);
                        N.n0_2 scrollState = this.scrollState;
                        if (scrollState.h() > maxSizeState.h()) {
                            scrollState.i(maxSizeState.h());
                        }
                        if ((Boolean) expandedState.getValue()) {
                            expandedState.setValue(Boolean.FALSE);
                        }
                        return measureScope.v(S0.b_2.h(constraints), pHeight, emptyMap, new FlowItemsPlacer(placeables, scrollState, pHeight, roundToPx));
                    }
                }
            }
        }

        // The non-scrolling layout has nothing to scroll.
        maxSizeState.i(0.0f);
        boolean isMultiRow;
        if (mode != LayoutMode.Grid && mode != LayoutMode.Share) {
            isMultiRow = false;
        } else {
            isMultiRow = true;
        }
        // Grid and Share count as multi-row. The state is written only when the value differs.
        if (isMultiRow != ((Boolean) expandedState.getValue()).booleanValue()) {
            expandedState.setValue(isMultiRow);
        }
        int columns;
        switch (mode) {
            case Share:
                // Share uses one column per item, so all items sit in one row at equal width.
                columns = measurables.size();
                break;
            case Grid: {
                Integer widest = (Integer) N1.p_2.l0(widths);
                if (widest != null) {
                    int widestValue = widest;
                    if (widestValue > 0) {
                        int fitting = (availableWidth + roundToPx) / (widestValue + roundToPx);
                        int count = widths.size();
                        columns = X0.a.z(fitting, 1, count < 1 ? 1 : count);
                        break;
                    }
                }
                columns = 1;
                break;
            }
            default:
                // Zero columns means rows are built below from natural widths.
                columns = 0;
                break;
        }
        int colWidth;
        if (columns > 0) {
            if (columns <= 0) {
                colWidth = availableWidth;
            } else {
                // Cell width after the gaps, never below 0. Width 200, 3 columns and gap 8 give
                // 61.
                colWidth = (availableWidth - (columns - 1) * roundToPx) / columns;
                if (colWidth < 0) {
                    colWidth = 0;
                }
            }
        } else {
            colWidth = 0;
        }

        ArrayList placeables = new ArrayList<>(N1.r_2.U(measurables, 10));
        Iterator measureIterator = measurables.iterator();
        int index = 0;
        while (measureIterator.hasNext()) {
            Object item = measureIterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                N1.q_2.R();
                throw null;
            }
            v0.M_2 measurable = (v0.M_2) item;
            // Columns get exactly colWidth. Otherwise items take their natural width up to the
            // bounded maximum.
            placeables.add(columns > 0 ? measurable.a(N1.F.b(colWidth, colWidth, 0, 12)) : measurable.a(N1.F.b(0, hasBoundedWidth ? S0.b_2.h(constraints) : Integer.MAX_VALUE, 0, 13)));
            index = nextIndex;
        }
        Integer widestRow = null;

        ArrayList rows = new ArrayList<>();
        if (columns > 0) {
            Iterator chunks = N1.p_2.a0(new e2.f_2(0, placeables.size() - 1, 1), columns).iterator();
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
                    N1.q_2.R();
                    throw null;
                }
                v0.a0_2 placeable = (v0.a0_2) item;
                int nextRowWidth = currentRow.isEmpty() ? placeable.b : placeable.b + roundToPx;
                // Only Wrap starts a new row. OneLine keeps every item in one row even when it
                // overflows. A row's first item is always taken, so an item wider than the limit
                // still gets a row. Width 100, gap 8 and items 40, 40, 30: 40, then 88, then 126 >
                // 100 breaks.
                if (!currentRow.isEmpty() && mode == LayoutMode.Wrap && nextRowWidth + currentRowWidth > availableWidth) {
                    rows.add(currentRow);
                    currentRow = new ArrayList<>();
                    currentRowWidth = 0;
                }
                currentRow.add(Integer.valueOf(position));
                currentRowWidth += currentRow.size() == 1 ? placeable.b : placeable.b + roundToPx;
                position = nextPosition;
            }
            if (!currentRow.isEmpty()) {
                rows.add(currentRow);
            }
        }

        // Each row's height is its tallest item. Their sum is the layout height.
        ArrayList rowHeights = new ArrayList<>(N1.r_2.U(rows, 10));
        for (List row : (ArrayList<List>) rows) {
            Iterator rowIterator = row.iterator();
            if (!rowIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            int rowHeight = ((v0.a0_2) placeables.get(((Number) rowIterator.next()).intValue())).c;
            while (rowIterator.hasNext()) {
                int height = ((v0.a0_2) placeables.get(((Number) rowIterator.next()).intValue())).c;
                if (rowHeight < height) {
                    rowHeight = height;
                }
            }
            rowHeights.add(Integer.valueOf(rowHeight));
        }
        int totalHeight = N1.p_2.p0(rowHeights);

        Iterator rowsIterator = rows.iterator();
        if (rowsIterator.hasNext()) {
            List firstRow = (List) rowsIterator.next();
            Iterator firstIterator = firstRow.iterator();
            int firstWidth = 0;
            while (firstIterator.hasNext()) {
                firstWidth += ((v0.a0_2) placeables.get(((Number) firstIterator.next()).intValue())).b;
            }
            // A row's width is its items plus the gaps between them. The widest row sets the
            // layout width when width is unbounded.
            widestRow = (firstRow.size() - 1) * roundToPx + firstWidth;
            while (rowsIterator.hasNext()) {
                List row = (List) rowsIterator.next();
                Iterator rowIterator = row.iterator();
                int width = 0;
                while (rowIterator.hasNext()) {
                    width += ((v0.a0_2) placeables.get(((Number) rowIterator.next()).intValue())).b;
                }
                Integer rowWidth = (row.size() - 1) * roundToPx + width;
                if (widestRow.compareTo(rowWidth) < 0) {
                    widestRow = rowWidth;
                }
            }
        }
        int layoutWidth = widestRow != null ? widestRow.intValue() : 0;
        // With bounded width, the layout always takes the full maximum width, whatever the rows
        // measure.
        return measureScope.v(hasBoundedWidth ? S0.b_2.h(constraints) : layoutWidth, totalHeight, emptyMap, new MultiRowPlacer(rows, rowHeights, placeables, roundToPx));
    }
}

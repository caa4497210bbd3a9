package app.ui;

import core.Unit;
import function.Block1;
import function.Block2;
import java.util.List;
import modifier.MapViewHolder;
import runtime.Composer;
import runtime.ComposerKt;

/**
 * Restart block that re-runs segmentedBar with the captured items, count, callback and modifier.
 */
public final class ItemListLambda implements Block2 {
    public final int $itemCount;
    public final int $changed;
    public final MapViewHolder $modifier;
    public final List $items;
    public final Block1 $onSelect;

    public ItemListLambda(List list, int i, Block1 block1, MapViewHolder mapViewHolder, int i2) {
        this.$items = list;
        this.$itemCount = i;
        this.$onSelect = block1;
        this.$modifier = mapViewHolder;
        this.$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set on the captured flags before they go through updateChangedFlags.
        ComposableCalls.segmentedBar(this.$items, this.$itemCount, this.$onSelect, this.$modifier, composer, ComposerKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}

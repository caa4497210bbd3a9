package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart block that re-runs segmentedBar with the captured items, count, callback and modifier.
 */
public final class ItemListLambda implements Function2 {
    public final int $itemCount;
    public final int $changed;
    public final Modifier $modifier;
    public final List $items;
    public final Function1 $onSelect;

    public ItemListLambda(List list, int i, Function1 block1, Modifier mapViewHolder, int i2) {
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
        ComposeComponents.segmentedBar(this.$items, this.$itemCount, this.$onSelect, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Captures segmentedBar's arguments so the recomposition machinery can call it again later with a
 * new Composer.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart block that re-runs segmentedBar with the captured items, selected index, callback and modifier.
 */
public final class ItemListLambda implements Function2 {
    public final int selectedIndex;
    public final int changed;
    public final Modifier modifier;
    public final List items;
    public final Function1 onSelect;

    public ItemListLambda(List items, int selectedIndex, Function1 onSelect, Modifier modifier, int changed) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changedArg passed in is not read; segmentedBar receives the captured changed value
        // with bit 0 set and passed through updateChangedFlags.
        ComposeComponents.segmentedBar(this.items, this.selectedIndex, this.onSelect, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

package app.ui;

import core.Unit;
import function.Block2;
import modifier.MapViewHolder;
import runtime.Composer;
import runtime.ComposerKt;

/**
 * Restart block that re-runs skeletonList with the arguments captured at construction.
 */
public final class ModifierContentLambda implements Block2 {
    public final boolean $enabled;
    public final int $flags;
    public final int $changed;
    public final MapViewHolder $modifier;
    public final boolean $checked;

    public ModifierContentLambda(MapViewHolder mapViewHolder, int i, boolean z, boolean z2, int i2) {
        this.$modifier = mapViewHolder;
        this.$flags = i;
        this.$enabled = z;
        this.$checked = z2;
        this.$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set on the captured flags before they go through updateChangedFlags.
        ComposableCalls.skeletonList(this.$modifier, this.$flags, this.$enabled, this.$checked, composer, ComposerKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}

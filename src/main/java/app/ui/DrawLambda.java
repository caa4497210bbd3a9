package app.ui;

import core.Unit;
import function.Block2;
import modifier.MapViewHolder;
import painter.IconSource;
import runtime.Composer;
import runtime.ComposerKt;

/**
 * Restart block that re-runs iconBadge with the captured painter, modifier and size.
 */
public final class DrawLambda implements Block2 {
    public final long $size;
    public final IconSource $painter;
    public final int $flags;
    public final MapViewHolder $modifier;

    public DrawLambda(IconSource iconSource, MapViewHolder mapViewHolder, long j, int i) {
        this.$painter = iconSource;
        this.$modifier = mapViewHolder;
        this.$size = j;
        this.$flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 0 is set on the captured flags before they go through updateChangedFlags.
        ComposableCalls.iconBadge(this.$painter, this.$modifier, this.$size, (Composer) obj, ComposerKt.updateChangedFlags(this.$flags | 1));
        return Unit.INSTANCE;
    }
}

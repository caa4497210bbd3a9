package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart block that re-runs iconBadge with the captured painter, modifier and size.
 */
public final class DrawLambda implements Function2 {
    public final long $size;
    public final ImageVector $painter;
    public final int $flags;
    public final Modifier $modifier;

    public DrawLambda(ImageVector iconSource, Modifier mapViewHolder, long j, int i) {
        this.$painter = iconSource;
        this.$modifier = mapViewHolder;
        this.$size = j;
        this.$flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 0 is set on the captured flags before they go through updateChangedFlags.
        ComposeComponents.iconBadge(this.$painter, this.$modifier, this.$size, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1), 0);
        return Unit.INSTANCE;
    }
}

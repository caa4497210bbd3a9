package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart block that re-runs skeletonList with the arguments captured at construction.
 */
public final class ModifierContentLambda implements Function2 {
    public final boolean $enabled;
    public final int $flags;
    public final int $changed;
    public final Modifier $modifier;
    public final boolean $checked;

    public ModifierContentLambda(Modifier mapViewHolder, int i, boolean z, boolean z2, int i2) {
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
        ComposeComponents.skeletonList(this.$modifier, this.$flags, this.$enabled, this.$checked, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0);
        return Unit.INSTANCE;
    }
}

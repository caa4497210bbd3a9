package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart block that re-runs iconBadge with the captured icon, modifier and background.
 */
public final class DrawLambda implements Function2 {
    public final long background;
    public final ImageVector icon;
    public final int changed;
    public final Modifier modifier;

    public DrawLambda(ImageVector icon, Modifier modifier, long background, int changed) {
        this.icon = icon;
        this.modifier = modifier;
        this.background = background;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Bit 0 is set on the captured changed flags before they go through updateChangedFlags.
        ComposeComponents.iconBadge(this.icon, this.modifier, this.background, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
        return Unit.INSTANCE;
    }
}

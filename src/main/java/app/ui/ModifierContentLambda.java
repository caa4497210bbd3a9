/*
 * Captures skeletonList's arguments, which are the modifier, an item count and two flags, so the
 * composer can run it again later with a new Composer. The composer's changedArg is ignored in
 * favour of the captured flags.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ModifierContentLambda implements Function2 {
    public final boolean showDivider;
    /**
     * itemCount is passed through as given, with no range check in this class.
     */
    public final int itemCount;
    public final int changed;
    public final Modifier modifier;
    public final boolean variableWidth;

    public ModifierContentLambda(Modifier modifier, int itemCount, boolean showDivider, boolean variableWidth, int changed) {
        this.modifier = modifier;
        this.itemCount = itemCount;
        this.showDivider = showDivider;
        this.variableWidth = variableWidth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is set on the captured changed flags before they go through updateChangedFlags.
        ComposeComponents.skeletonList(this.modifier, this.itemCount, this.showDivider, this.variableWidth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
        return Unit.INSTANCE;
    }
}

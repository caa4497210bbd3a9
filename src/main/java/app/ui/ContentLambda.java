/*
 * Holds the arguments of one captionText call and replays it when invoked as a Function2. invoke
 * casts the first argument to Composer and ignores the second. It passes the stored modifier,
 * label, tint and defaults, plus the adjusted changed flags, to ComposeComponents.captionText and
 * then returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int changed;
    /**
     * Passed unchanged as the last captionText argument, unlike changed, which is adjusted first.
     */
    public final int defaults;
    public final long tint;
    public final Modifier modifier;
    public final String label;
    public final int variant;

    public ContentLambda(Modifier modifier, String label, long tint, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.label = label;
        this.tint = tint;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches make the same captionText call with the same arguments, so the result does
        // not depend on variant.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // The lowest bit of the stored changed flags is forced on before they pass through
                // updateChangedFlags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeComponents.captionText(this.modifier, this.label, this.tint, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeComponents.captionText(this.modifier, this.label, this.tint, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}

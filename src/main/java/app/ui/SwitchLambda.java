/*
 * Bundles one composable call so that it can run later when invoked with a Composer and a second
 * argument. The constructor stores variant, subject, helper and changed. invoke dispatches on
 * variant to helpers in ComposeComponents, MapsScaffoldKt or PanelsKt. Branches 0 to 2 return Unit
 * themselves, while the remaining branches return whatever the called function returns.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import K.t2;

import fun.harshit.keelmaps.ui.MapsModel;
import fun.harshit.keelmaps.ui.MapsScaffoldKt;
import fun.harshit.keelmaps.ui.PanelsKt;
import fun.harshit.keelmaps.ui.Selection;

/**
 * variant picks the composable to call. subject and helper are cast per variant, so wrong
 * types throw ClassCastException. Variant 6 and any unlisted value take the default branch.
 */
public final class SwitchLambda implements Function2 {
    public final int variant;
    public final Object subject;
    public final Object helper;
    /**
     * Flags fixed at construction and forwarded by every branch.
     */
    public final int changed;

    public SwitchLambda(int changed, int variant, Object subject, Object helper) {
        this.variant = variant;
        this.subject = subject;
        this.helper = helper;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The Composer cast runs before the switch, so a wrong first argument throws for every
        // variant.
        Composer composer = (Composer) composerArg;
        switch (this.variant) {
            case 0: {
                // Variants 0 to 2 ignore changedArg and pass changed with its low bit set.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeComponents.infoCard((t2) this.subject, (Modifier) this.helper, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeComponents.sectionTitle((String) this.subject, (Modifier) this.helper, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // For appTheme, helper is the content passed on as a Function2.
                ComposeComponents.appTheme((ThemeData) this.subject, (Function2) this.helper, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                // Variants 3 and up pass changed and changedArg unchanged. Unboxing a null
                // changedArg here throws NullPointerException.
                return MapsScaffoldKt.showSearchBar((MapsModel) this.subject, (FocusRequester) this.helper, this.changed, composer, (Integer) changedArg);
            }
            case 4: {
                return MapsScaffoldKt.showMapButtons((MapsModel) this.subject, (Function0) this.helper, this.changed, composer, (Integer) changedArg);
            }
            case 5: {
                return PanelsKt.placePageAt((MapsModel) this.subject, (Selection.Pin) this.helper, this.changed, composer, (Integer) changedArg);
            }
            default: {
                return PanelsKt.placeTileAt((String) this.subject, (Function0) this.helper, this.changed, composer, (Integer) changedArg);
            }
        }
    }
}

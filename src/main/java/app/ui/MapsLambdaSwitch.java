/*
 * One Function2 class stands in for four blocks, chosen by type: hintText, animatedPanel,
 * showNoticeBar and showTopControls. Cases 0 and 1 rerun a ComposeComponents function with the
 * captured flags and ignore changedArg. Cases 2 and 3 forward the captured fields together with
 * the caller's changedArg to MapsScaffoldKt and return what it returns.
 */
package app.ui;

import kotlin.Unit;
import fun.harshit.keelmaps.ui.MapsModel;
import fun.harshit.keelmaps.ui.MapsScaffoldKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

/**
 * Four callbacks share this class and are selected by type. The fields are cast per case, so
 * they must hold the types that case expects.
 */
public final class MapsLambdaSwitch implements Function2 {
    /**
     * helper holds the modifier for cases 0 and 1, the Function0 for case 2, and the
     * FocusRequester for the default case.
     */
    public final Object helper;
    public final int changed;
    /**
     * subject holds the text for cases 0 and 2, the content lambda for case 1, and the MapsModel
     * for the default case.
     */
    public final Object subject;
    public final int type;
    public final boolean value;

    /**
     * General constructor, used for cases 2 and 3. Here type comes from the last argument.
     */
    public MapsLambdaSwitch(Object subject, boolean value, Object helper, int changed, int type) {
        this.type = type;
        this.subject = subject;
        this.value = value;
        this.helper = helper;
        this.changed = changed;
    }

    /**
     * Builds a case-0 block, with text stored in subject and the modifier stored in helper.
     */
    public MapsLambdaSwitch(String text, Modifier modifier, boolean value, int changed) {
        this.type = 0;
        this.subject = text;
        this.helper = modifier;
        this.value = value;
        this.changed = changed;
    }

    /**
     * Case 1 holds an animated panel, with its content lambda stored in subject.
     */
    public MapsLambdaSwitch(boolean visible, Modifier modifier, ComposableLambda content, int changed) {
        this.type = 1;
        this.value = visible;
        this.helper = modifier;
        this.subject = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.type) {
            case 0:
                ComposeComponents.hintText((String) this.subject, (Modifier) this.helper, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ComposeComponents.animatedPanel(this.value, (Modifier) this.helper, (Function2) this.subject, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
                return Unit.INSTANCE;
            case 2:
                // Here changed is passed as an ordinary argument rather than as recompose flags,
                // and the caller's changedArg fills the last parameter.
                return MapsScaffoldKt.showNoticeBar((String) this.subject, this.value, (Function0) this.helper, this.changed, composer, ((Number) changedArg).intValue());
            // Any type other than 0, 1 or 2 reaches this case.
            default:
                return MapsScaffoldKt.showTopControls((MapsModel) this.subject, this.value, (FocusRequester) this.helper, this.changed, composer, ((Number) changedArg).intValue());
        }
    }
}

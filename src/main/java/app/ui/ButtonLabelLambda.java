package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ButtonLabelLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final ComposableLambda trailing;
    public final float alpha;
    public final int changed;
    public final String contentDescription;

    /**
     * Constructor order is modifier, text, content description, alpha, trailing, changed, which is
     * also the order listItem receives them.
     */
    public ButtonLabelLambda(Modifier modifier, String text, String contentDescription, float alpha, ComposableLambda trailing, int changed) {
        this.modifier = modifier;
        this.text = text;
        this.contentDescription = contentDescription;
        this.alpha = alpha;
        this.trailing = trailing;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is set on the captured changed flags before they go through updateChangedFlags.
        ComposeComponents.listItem(this.modifier, this.text, this.contentDescription, this.alpha, this.trailing, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

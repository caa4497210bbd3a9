package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ButtonLabelLambda implements Function2 {
    public final String $text;
    public final Modifier $modifier;
    public final ComposableLambda $style;
    public final float $alpha;
    public final int $flags;
    public final String $contentDescription;

    /**
     * Constructor order is modifier, text, content description, alpha, style, flags, which is also
     * the order listItem receives them.
     */
    public ButtonLabelLambda(Modifier mapViewHolder, String str, String str2, float f, ComposableLambda composableLambda, int i) {
        this.$modifier = mapViewHolder;
        this.$text = str;
        this.$contentDescription = str2;
        this.$alpha = f;
        this.$style = composableLambda;
        this.$flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        ComposableLambda composableLambda = this.$style;
        // Bit 0 is set on the captured flags before they go through updateChangedFlags.
        ComposeComponents.listItem(this.$modifier, this.$text, this.$contentDescription, this.$alpha, composableLambda, composer, RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1));
        return Unit.INSTANCE;
    }
}

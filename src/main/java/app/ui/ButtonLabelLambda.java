package app.ui;

import core.Unit;
import function.Block2;
import lambda.ComposableLambda;
import modifier.MapViewHolder;
import runtime.Composer;
import runtime.ComposerKt;

public final class ButtonLabelLambda implements Block2 {
    public final String $text;
    public final MapViewHolder $modifier;
    public final ComposableLambda $style;
    public final float $alpha;
    public final int $flags;
    public final String $contentDescription;

    /**
     * Constructor order is modifier, text, content description, alpha, style, flags, which is also
     * the order listItem receives them.
     */
    public ButtonLabelLambda(MapViewHolder mapViewHolder, String str, String str2, float f, ComposableLambda composableLambda, int i) {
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
        ComposableCalls.listItem(this.$modifier, this.$text, this.$contentDescription, this.$alpha, composableLambda, composer, ComposerKt.updateChangedFlags(this.$flags | 1));
        return Unit.INSTANCE;
    }
}

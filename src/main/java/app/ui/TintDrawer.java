/*
 * Draws one rounded rectangle through DrawSupport.drawRoundRect in a tint of the stored color,
 * passing half the drawing height as its last argument.
 */
package app.ui;

import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class TintDrawer implements kotlin.jvm.functions.Function1 {
    public final long color;

    public TintDrawer(long color) {
        this.color = color;
    }

    @Override
    public final Object invoke(Object arg) {
        DrawScope drawScope = (DrawScope) arg;
        // Fill colour is derived from color with the factor 0.22.
        long tinted = DrawSupport.withAlpha(0.22f, this.color);
        // A height of 40 gives 20.
        float halfHeight = DrawSupport.height(drawScope) / 2.0f;
        DrawSupport.drawRoundRect(drawScope, tinted, halfHeight);
        return kotlin.Unit.INSTANCE;
    }
}

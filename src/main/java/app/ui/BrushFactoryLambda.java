/*
 * Supplier that builds a TokenBrush from three captured colours and an angle in degrees each time
 * it is invoked.
 */
package app.ui;

import androidx.compose.ui.graphics.Color;
import kotlin.jvm.functions.Function0;

public final class BrushFactoryLambda implements Function0 {
    public final Color firstColor;
    public final Color secondColor;
    public final Color thirdColor;
    public final float angleDegrees;

    // the fourth colour is accepted but not used
    public BrushFactoryLambda(Color firstColor, Color secondColor, Color thirdColor, Color fourthColor, float angleDegrees) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.angleDegrees = angleDegrees;
    }

    @Override
    public final Object invoke() {
        // Every call creates a new brush, and nothing is cached between invocations.
        return new TokenBrush(this.firstColor, this.secondColor, this.thirdColor, this.angleDegrees);
    }
}

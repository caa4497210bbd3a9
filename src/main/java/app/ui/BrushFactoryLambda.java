package app.ui;

import color.TokenColor;
import function.Block0;

public final class BrushFactoryLambda implements Block0 {
    public final TokenColor firstColor;
    public final TokenColor secondColor;
    public final TokenColor thirdColor;
    public final float $angleDegrees;

    // the fourth colour is accepted but not used
    public BrushFactoryLambda(TokenColor tokenColor, TokenColor tokenColor2, TokenColor tokenColor3, TokenColor tokenColor4, float f) {
        this.firstColor = tokenColor;
        this.secondColor = tokenColor2;
        this.thirdColor = tokenColor3;
        this.$angleDegrees = f;
    }

    @Override
    public final Object invoke() {
        // Every call builds a new TokenBrush from the first three colours and the angle. Nothing
        // is cached between calls.
        return new TokenBrush(this.firstColor, this.secondColor, this.thirdColor, this.$angleDegrees);
    }
}

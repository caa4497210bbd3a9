/*
 * Graphics-layer block that scales and fades content by the animated press progress. Its boolean
 * field, fed the reduced-motion flag, turns off the scaling but not the fade.
 */
package app.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class PressScaleBlock implements kotlin.jvm.functions.Function1 {
   public final boolean pressed;
   public final State pressProgress;
   public final float pressedFraction;

   public PressScaleBlock(final boolean pressed, final float pressedFraction, final State pressProgress) {
      this.pressed = pressed;
      this.pressedFraction = pressedFraction;
      this.pressProgress = pressProgress;
   }

   @Override
   public final Object invoke(Object layerArg) {
      GraphicsLayerScope layer = (GraphicsLayerScope)layerArg;
      State progress = this.pressProgress;
      float scale;
      if (this.pressed) {
         scale = 1.0F;
      } else {
         // With pressedFraction 0.9 and progress 1, shrink is 0.1 and the scale is 0.9; at
         // progress 0.5 the scale is 0.95.
         float shrink = 1.0F - this.pressedFraction;
         scale = 1.0F - ((Number)progress.getValue()).floatValue() * shrink;
      }

      layer.setScaleX(scale);
      layer.setScaleY(scale);
      // Alpha falls to 0.85 at full progress, for example 0.925 at progress 0.5.
      layer.setAlpha(1.0F - ((Number)progress.getValue()).floatValue() * 0.15F);
      return kotlin.Unit.INSTANCE;
   }
}

package app.ui;

public final class PressScaleBlock implements Z1.c_2 {
   /**
    * When this flag is true, scale stays at 1 and only alpha reacts to progress.
    */
   public final boolean pressed;
   public final N.k1_2 pressProgress;
   public final float pressedFraction;

   public PressScaleBlock(final boolean pressed, final float pressedFraction, final N.k1_2 pressProgress) {
      this.pressed = pressed;
      this.pressedFraction = pressedFraction;
      this.pressProgress = pressProgress;
   }

   @Override
   public final Object invoke(Object layerArg) {
      g0.o0_2 layer = (g0.o0_2)layerArg;
      boolean pressed = this.pressed;
      N.k1_2 progress = this.pressProgress;
      float scale;
      if (pressed) {
         scale = 1.0F;
      } else {
         float shrink = 1.0F - this.pressedFraction;
         // For example, a pressedFraction of 0.9 at progress 1 gives 1 - 1 × 0.1 = 0.9.
         scale = 1.0F - ((Number)progress.getValue()).floatValue() * shrink;
      }

      layer.f(scale);
      layer.h(scale);
      // Alpha falls to 0.85 at full progress, whatever the flag.
      layer.a(1.0F - ((Number)progress.getValue()).floatValue() * 0.15F);
      return M1.H.a;
   }
}

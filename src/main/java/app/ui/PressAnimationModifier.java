package app.ui;

import N.Composer;

public final class PressAnimationModifier implements Z1.f_2 {
   public final s.k_2 interactionSource;
   public final boolean enabled;
   public final float pressScale;

   public PressAnimationModifier(final s.k_2 interactionSource, final boolean enabled, final float pressScale) {
      this.interactionSource = interactionSource;
      this.enabled = enabled;
      this.pressScale = pressScale;
   }

   @Override
   public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
      float target;
      Z.o_2 modifier = (Z.o_2)modifierArg;
      N.q_2 composerImpl = (N.q_2)(Composer)composerArg;
      ((Number)changedArg).intValue();
      composerImpl.Q(424463256);
      N.k1_2 pressedState = W.b_2.t(this.interactionSource, composerImpl, 0);
      // Progress targets 1 only while pressed and enabled. Otherwise it animates back to 0.
      if ((Boolean)pressedState.getValue() && this.enabled) {
         target = 1.0F;
      } else {
         target = 0.0F;
      }

      n.z_2 easeOut = MotionSpecs.easeOut;
      n.z_2 standardEasing = ThemeDefaults.standardEasing;
      N.k1_2 progress = n.g_2.b(target, AnimationPolicy.skipAnimations() ? n.d_2.o() : n.d_2.p(1.0F, 1500.0F, null, 4), "ds-cl-press", composerImpl);
      boolean reducedMotion = MotionSpecs.isReducedMotion();
      composerImpl.Q(1557783639);
      boolean changed = composerImpl.g(reducedMotion);
      float pressScale = this.pressScale;
      // The non-short-circuit | makes every change check run on each pass, and a change in any one
      // input rebuilds the block.
      changed |= composerImpl.c(pressScale) | composerImpl.f(progress);
      Object scaleBlock = composerImpl.G();
      // Reuse the remembered layer block unless one of its inputs changed.
      if (changed || scaleBlock == N.l_2.b) {
         // reducedMotion goes into the block's pressed flag, so under reduced motion scale stays
         // at 1 and only alpha follows progress.
         scaleBlock = new PressScaleBlock(reducedMotion, pressScale, progress);
         composerImpl.a0(scaleBlock);
      }

      Z1.c_2 onLayer = (Z1.c_2)scaleBlock;
      composerImpl.p(false);
      Z.o_2 result = androidx.compose.ui.graphics.a.a(modifier, onLayer);
      composerImpl.p(false);
      return result;
   }
}

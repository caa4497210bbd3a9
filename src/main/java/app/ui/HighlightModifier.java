package app.ui;

import N.Composer;

public final class HighlightModifier implements Z1.f_2 {
   public final s.k_2 interactionSource;
   public final boolean enabled;

   public HighlightModifier(final s.k_2 interactionSource, final boolean enabled) {
      this.interactionSource = interactionSource;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
      Z.o_2 modifier = (Z.o_2)modifierArg;
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      N.q_2 composerImpl = (N.q_2)composer;
      composerImpl.Q(-1303355223);
      N.k1_2 pressedState = W.b_2.t(this.interactionSource, composerImpl, 0);
      long highlight = DsTheme.current().highlight;
      float alpha;
      // The highlight shows only while pressed and enabled. The target is the theme highlight at
      // alpha 0.7, otherwise at 0.
      if ((Boolean)pressedState.getValue() && this.enabled) {
         alpha = 0.7F;
      } else {
         alpha = 0.0F;
      }

      long targetColor = g0.C_2.b(alpha, highlight);
      n.C_2 animationSpec;
      // The spec follows the press state alone, so a press while disabled still uses the pressed
      // spec, animating toward zero alpha. Pressing uses n.d_2.o() when animations are skipped,
      // otherwise the 120 spec. Releasing always uses the theme tween.
      if ((Boolean)pressedState.getValue()) {
         n.z_2 easeOut = MotionSpecs.easeOut;
         n.z_2 standardEasing = ThemeDefaults.standardEasing;
         if (AnimationPolicy.skipAnimations()) {
            animationSpec = n.d_2.o();
         } else {
            animationSpec = n.d_2.q(120, 0, n.E_2.b, 2);
         }
      } else {
         n.z_2 easeOut = MotionSpecs.easeOut;
         animationSpec = ThemeDefaults.tweenSpec();
      }

      N.k1_2 highlightColor = m.W_2.a(targetColor, animationSpec, "ds-cl-hi", composerImpl, 384, 8);
      composerImpl.Q(-1587520606);
      boolean changed = composerImpl.f(highlightColor);
      Object drawBlock = composerImpl.G();
      // Reuse the remembered draw block unless the animated color state changed.
      if (changed || drawBlock == N.l_2.b) {
         drawBlock = new StateDrawBlock(highlightColor, 1);
         composerImpl.a0(drawBlock);
      }

      Z1.c_2 onDraw = (Z1.c_2)drawBlock;
      composerImpl.p(false);
      Z.o_2 result = androidx.compose.ui.draw.a.a(modifier, onDraw);
      composerImpl.p(false);
      return result;
   }
}

/*
 * Builds a modifier that paints an animated highlight behind its content while the interaction
 * source reports a press. The press state is collected as Compose state and mapped to a target
 * alpha and an animation spec. Those are animated into a color state, which is handed to a
 * remembered draw block used by drawBehind. The two replace groups nest, so the inner one must end
 * before the outer one.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.PressInteractionKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class HighlightModifier implements Function3 {
   public final InteractionSource interactionSource;
   public final boolean enabled;

   public HighlightModifier(final InteractionSource interactionSource, final boolean enabled) {
      this.interactionSource = interactionSource;
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
      Modifier modifier = (Modifier)modifierArg;
      Composer composer = (Composer)composerArg;
      composer.startReplaceGroup(-1303355223);
      State pressedState = PressInteractionKt.collectIsPressedAsState(this.interactionSource, composer, 0);
      long highlight = DrawSupport.highlight();
      float alpha;
      // Only a press while enabled gives the visible target. Released or disabled both give alpha
      // 0, so a press on a disabled element still targets 0.
      if ((Boolean)pressedState.getValue() && this.enabled) {
         alpha = 0.7F;
      } else {
         alpha = 0.0F;
      }

      long targetColor = DrawSupport.withAlpha(alpha, highlight);
      AnimationSpec animationSpec;
      // The spec follows the press state alone, so a press while disabled still uses the pressed
      // spec, animating toward zero alpha. Pressing uses snap(0) when animations are skipped,
      // otherwise the 120 spec. Releasing always uses the theme tween.
      if ((Boolean)pressedState.getValue()) {
         if (MotionTokens.INSTANCE.animationsDisabled()) {
            animationSpec = AnimationSpecKt.snap(0);
         } else {
            animationSpec = AnimationSpecKt.tween(120, 0, EasingKt.getFastOutSlowInEasing());
         }
      } else {
         animationSpec = ThemeDefaults.tweenSpec();
      }

      // Returns a State that moves toward targetColor using the spec chosen above; the string is
      // its animation label.
      State highlightColor = DrawSupport.animateColor(targetColor, animationSpec, "ds-cl-hi", composer, 384);
      composer.startReplaceGroup(-1587520606);
      boolean changed = composer.changed(highlightColor);
      Object drawBlock = composer.rememberedValue();
      // Reuse the remembered draw block unless the animated color state changed.
      if (changed || drawBlock == Composer.Companion.getEmpty()) {
         drawBlock = new StateDrawBlock(highlightColor, 1);
         composer.updateRememberedValue(drawBlock);
      }

      Function1 onDraw = (Function1)drawBlock;
      // Closes the inner group opened for the remember step; the outer group stays open until
      // drawBehind has built the result.
      composer.endReplaceGroup();
      Modifier result = DrawModifierKt.drawBehind(modifier, onDraw);
      composer.endReplaceGroup();
      return result;
   }
}

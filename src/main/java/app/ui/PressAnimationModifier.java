/*
 * Builds a modifier that shrinks and fades its content while pressed. The press state becomes a
 * 0-to-1 target, which is animated into a progress state. A remembered PressScaleBlock reads that
 * progress each time the graphicsLayer block runs, so the animation does not require a new block.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.PressInteractionKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PressAnimationModifier implements Function3 {
   public final InteractionSource interactionSource;
   public final boolean enabled;
   public final float pressScale;

   public PressAnimationModifier(final InteractionSource interactionSource, final boolean enabled, final float pressScale) {
      this.interactionSource = interactionSource;
      this.enabled = enabled;
      this.pressScale = pressScale;
   }

   @Override
   public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
      float target;
      Modifier modifier = (Modifier)modifierArg;
      Composer composer = (Composer)composerArg;
      composer.startReplaceGroup(424463256);
      State pressedState = PressInteractionKt.collectIsPressedAsState(this.interactionSource, composer, 0);
      if ((Boolean)pressedState.getValue() && this.enabled) {
         // The target is 1 only when pressed and enabled; a disabled press animates back to 0.
         target = 1.0F;
      } else {
         target = 0.0F;
      }

      // Uses snap when animations are skipped, otherwise a spring with damping ratio 1 and
      // stiffness 1500. The value 0.01 is the visibility threshold at which the animation settles.
      State progress = AnimateAsStateKt.animateFloatAsState(target, MotionTokens.INSTANCE.animationsDisabled() ? AnimationSpecKt.snap(0) : AnimationSpecKt.spring(1.0F, 1500.0F, null), 0.01F, "ds-cl-press", null, composer, 0, 0);
      boolean reducedMotion = MotionSpecs.isReducedMotion();
      composer.startReplaceGroup(1557783639);
      boolean changed = composer.changed(reducedMotion);
      float pressScale = this.pressScale;
      changed |= composer.changed(pressScale) | composer.changed(progress);
      Object scaleBlock = composer.rememberedValue();
      // Reuse the remembered layer block unless one of its inputs changed.
      if (changed || scaleBlock == Composer.Companion.getEmpty()) {
         // The reduced-motion flag fills PressScaleBlock's first parameter, so under reduced
         // motion the block keeps the scale at 1 and only the alpha fade remains.
         scaleBlock = new PressScaleBlock(reducedMotion, pressScale, progress);
         composer.updateRememberedValue(scaleBlock);
      }

      Function1 onLayer = (Function1)scaleBlock;
      composer.endReplaceGroup();
      Modifier result = GraphicsLayerModifierKt.graphicsLayer(modifier, onLayer);
      composer.endReplaceGroup();
      return result;
   }
}

/*
 * Two composable blocks share this class by variant. Variant 0 (plainInstance) is banner content:
 * it completes and checks the change flags, then either renders BannerPreview under inspection or
 * draws a themed Surface padded by the large spacing. Variant 1 (INSTANCE) transforms a Modifier:
 * it remembers an Animatable, starts an animation effect on it, and returns the modifier with a
 * graphics layer whose scale and alpha follow the animated value.
 */
package app.ui;

import androidx.compose.animation.core.Animatable;
import animation.AnimatableFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import material.BannerScope;
import material.Surface;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.runtime.Composer;
import runtime.ComposerConstants;
import androidx.compose.runtime.ComposerImpl;
import runtime.ComposerKt;
import runtime.EmptyValue;
import spec.ColorSpec;

public final class ScaffoldLambda implements Function3 {
    /**
     * ShowcaseStyle.tabStyle wraps plainInstance.
     */
    public static final ScaffoldLambda plainInstance = new ScaffoldLambda(0);
    public static final ScaffoldLambda INSTANCE = new ScaffoldLambda(1);

    public ScaffoldLambda(int variant) {
        this.variant = variant;
    }

    public final int variant;

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                BannerScope scope = (BannerScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int flags = ((Number) changedArg).intValue();
                // If the caller left scope's change bits (2 and 4) empty, they are filled in here: 4
                // when scope changed, 2 otherwise.
                if ((flags & 6) == 0) {
                    flags |= ((ComposerImpl) composer).changed(scope) ? 4 : 2;
                }
                // Skips only when bit 0 is clear, scope is marked unchanged and bit 16 is set, and
                // the composer allows skipping.
                if ((flags & 19) == 18) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Each branch has its own replace group, so switching between preview and real
                // rendering does not reuse the other branch's slots.
                if (PreviewFlags.isInspecting()) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer;
                    composerImpl2.startReplaceGroup(-2033503902);
                    BannerPreview.render(scope, composerImpl2, flags & 14);
                    composerImpl2.endReplaceGroup(false);
                } else {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer;
                    composerImpl3.startReplaceGroup(1385925370);
                    ColorSpec colorSpec = ColorTokens.defaultColor;
                    // Shapes and the three colours are read from AppTheme.current() every time
                    // this branch runs, so theme changes reach the surface.
                    ThemeShapes shapes = AppTheme.current().shapes;
                    long containerColor = AppTheme.current().containerColor;
                    long contentColor = AppTheme.current().contentColor;
                    long borderColor = AppTheme.current().borderColor;
                    // Only scope's change bits (flags & 14) are passed to surface.
                    Surface.surface(scope, androidx.compose.foundation.layout.a.h(Modifier.Companion, SpacingTokens.spacingLarge()), false, shapes.cornerShape, containerColor, contentColor, borderColor, 0L, 0L, composerImpl3, flags & 14, 388);
                    composerImpl3.endReplaceGroup(false);
                }
                return Unit.INSTANCE;
            }
            default: {
                Modifier modifier = (Modifier) scopeArg;
                Composer composer = (Composer) composerArg;
                ComposerImpl composerImpl4 = (ComposerImpl) composer;
                composerImpl4.startReplaceGroup(-495502286);
                composerImpl4.startReplaceGroup(299425734);
                // Remembered slots are read back in call order, so the three remember steps must
                // stay in this order or a stored value would come back as the wrong kind.
                Object animatable = composerImpl4.rememberedValue();
                Composer.Companion.getClass();
                EmptyValue emptyValue = ComposerConstants.INSTANCE;
                if (animatable == emptyValue) {
                    // The start value is 1 when reduce motion is on, so DelegatingLambda type 1
                    // shows full size and opacity at once; otherwise it starts at 0, which gives
                    // scale 0.92 and full transparency.
                    animatable = AnimatableFactory.create(AccessibilityFlags.isReduceMotion() ? 1.0f : 0.0f);
                    composerImpl4.updateRememberedValue(animatable);
                }
                Animatable animA = (Animatable) animatable;
                composerImpl4.endReplaceGroup(false);
                composerImpl4.startReplaceGroup(299428429);
                boolean effectChanged = composerImpl4.changedValue(animA);
                Object effectBlock = composerImpl4.rememberedValue();
                // While animA stays the same instance, changedValue reports no change, so the
                // block built on the first run is reused.
                if (effectChanged || effectBlock == emptyValue) {
                    effectBlock = new AnimateCoroutine(animA, null);
                    composerImpl4.updateRememberedValue(effectBlock);
                }
                Function2 animateBlock = (Function2) effectBlock;
                composerImpl4.endReplaceGroup(false);
                ComposerKt.launchedEffect(composerImpl4, animateBlock, Unit.INSTANCE);
                composerImpl4.startReplaceGroup(299431333);
                boolean layerChanged = composerImpl4.changedValue(animA);
                Object layerValue = composerImpl4.rememberedValue();
                if (layerChanged || layerValue == emptyValue) {
                    layerValue = new DelegatingLambda(1, animA);
                    composerImpl4.updateRememberedValue(layerValue);
                }
                Function1 layerBlock = (Function1) layerValue;
                composerImpl4.endReplaceGroup(false);
                // The returned modifier wraps the caller's one, and the layer reads animA through
                // DelegatingLambda each time the layer block runs.
                Modifier layered = GraphicsLayerModifierKt.graphicsLayer(modifier, layerBlock);
                composerImpl4.endReplaceGroup(false);
                return layered;
            }
        }
    }
}

package app.ui;

import animation.Animatable;
import animation.AnimatableFactory;
import animation.BackoffCalculator;
import core.Unit;
import function.Block1;
import function.Block2;
import function.Block3;
import material.BannerScope;
import material.Surface;
import modifier.MapViewHolder;
import runtime.Composer;
import runtime.ComposerConstants;
import runtime.ComposerImpl;
import runtime.ComposerKt;
import runtime.EmptyValue;
import spec.ColorSpec;

/**
 * Variant 0 (plainInstance) draws a banner surface. Every other variant (INSTANCE) returns a
 * modifier whose scale and alpha follow an Animatable.
 */
public final class ScaffoldLambda implements Block3 {
    public static final ScaffoldLambda plainInstance = new ScaffoldLambda(0);
    public static final ScaffoldLambda INSTANCE = new ScaffoldLambda(1);

    public ScaffoldLambda(int i) {
        this.variant = i;
    }

    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                BannerScope p0 = (BannerScope) obj;
                Composer p1 = (Composer) obj2;
                int flags = ((Number) obj3).intValue();
                // If the caller left p0's change bits (2 and 4) empty, they are filled in here: 4
                // when p0 changed, 2 otherwise.
                if ((flags & 6) == 0) {
                    flags |= ((ComposerImpl) p1).changed(p0) ? 4 : 2;
                }
                // Skips only when bit 0 is clear, p0 is marked unchanged and bit 16 is set, and
                // the composer allows skipping.
                if ((flags & 19) == 18) {
                    ComposerImpl composerImpl = (ComposerImpl) p1;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The two branches use different group keys, so switching between them replaces
                // the group instead of reusing its slots.
                if (PreviewFlags.isInspecting()) {
                    ComposerImpl composerImpl2 = (ComposerImpl) p1;
                    composerImpl2.startReplaceGroup(-2033503902);
                    BannerPreview.render(p0, composerImpl2, flags & 14);
                    composerImpl2.endReplaceGroup(false);
                } else {
                    ComposerImpl composerImpl3 = (ComposerImpl) p1;
                    composerImpl3.startReplaceGroup(1385925370);
                    ColorSpec colorSpec = ColorTokens.defaultColor;
                    ThemeShapes shapes = AppTheme.current().shapes;
                    long j = AppTheme.current().containerColor;
                    long contentColor = AppTheme.current().contentColor;
                    long j2 = AppTheme.current().borderColor;
                    // Only p0's change bits (flags & 14) are passed to surface.
                    Surface.surface(p0, androidx.compose.foundation.layout.a.h(MapViewHolder.Companion, SpacingTokens.spacingLarge()), false, shapes.cornerShape, j, contentColor, j2, 0L, 0L, composerImpl3, flags & 14, 388);
                    composerImpl3.endReplaceGroup(false);
                }
                return Unit.INSTANCE;
            }
            default: {
                MapViewHolder p02 = (MapViewHolder) obj;
                Composer p12 = (Composer) obj2;
                ((Number) obj3).intValue();
                ComposerImpl composerImpl4 = (ComposerImpl) p12;
                composerImpl4.startReplaceGroup(-495502286);
                composerImpl4.startReplaceGroup(299425734);
                Object objRememberedValue = composerImpl4.rememberedValue();
                Composer.Companion.getClass();
                EmptyValue emptyValue = ComposerConstants.INSTANCE;
                // The Animatable is created once and then remembered. With reduced motion it
                // starts at 1, fully shown; otherwise it starts at 0.
                if (objRememberedValue == emptyValue) {
                    BackoffCalculator backoffCalculator = MotionSpecs.easeOut;
                    objRememberedValue = AnimatableFactory.create(AccessibilityFlags.isReduceMotion() ? 1.0f : 0.0f);
                    composerImpl4.updateRememberedValue(objRememberedValue);
                }
                Animatable animA = (Animatable) objRememberedValue;
                composerImpl4.endReplaceGroup(false);
                composerImpl4.startReplaceGroup(299428429);
                boolean zChangedValue = composerImpl4.changedValue(animA);
                Object obj4 = composerImpl4.rememberedValue();
                // The effect and layer blocks are rebuilt only when the Animatable changes or
                // nothing has been stored yet.
                if (zChangedValue || obj4 == emptyValue) {
                    obj4 = new AnimateCoroutine(animA, null);
                    composerImpl4.updateRememberedValue(obj4);
                }
                Block2 animateBlock = (Block2) obj4;
                composerImpl4.endReplaceGroup(false);
                // Keyed on Unit, so the effect starts once and is not restarted on recomposition.
                ComposerKt.launchedEffect(composerImpl4, animateBlock, Unit.INSTANCE);
                composerImpl4.startReplaceGroup(299431333);
                boolean zChangedValue2 = composerImpl4.changedValue(animA);
                Object obj5 = composerImpl4.rememberedValue();
                if (zChangedValue2 || obj5 == emptyValue) {
                    obj5 = new DelegatingLambda(1, animA);
                    composerImpl4.updateRememberedValue(obj5);
                }
                Block1 layerBlock = (Block1) obj5;
                composerImpl4.endReplaceGroup(false);
                // The layer block maps the animated value to scale and alpha (see DelegatingLambda
                // case 1).
                MapViewHolder modifierGraphicsLayer = androidx.compose.ui.graphics.a.a(p02, layerBlock);
                composerImpl4.endReplaceGroup(false);
                return modifierGraphicsLayer;
            }
        }
    }
}

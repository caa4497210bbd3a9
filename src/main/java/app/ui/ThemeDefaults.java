package app.ui;

import android.content.res.Configuration;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.DurationBasedAnimationSpec;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/*
 * Theme defaults: the shared easing curve, a composition local,
 * the font scale, borders and the animation specs.
 */
public abstract class ThemeDefaults {

	/**
	 * [standardEasing] is the cubic bezier curve used by [tweenSpec]
	 */
	public final static CubicBezierEasing standardEasing =
		new CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f);

	/**
	 * [getFontScale] is the current system font scale
	 */
	public static float getFontScale(Composer composer) {
		// Every configuration read stays between the Q call and the p(false) call below; keep any
		// new reads inside that pair.
		Composer composer2 = composer;
		composer2.startReplaceGroup(1777982177);
		float scale =
			((Configuration)
				composer2.consume(
					AndroidCompositionLocals_androidKt
						.getLocalConfiguration()))
				.fontScale;
		composer2.endReplaceGroup();
		return scale;
	}

	/**
	 * [defaultTextStyle] is a composition local whose default value
	 * comes from [DefaultValueFactory]
	 */
	public final static ProvidableCompositionLocal<TextStyle> defaultTextStyle =
		CompositionLocalKt.compositionLocalOf(
			SnapshotStateKt.structuralEqualityPolicy(),
			() -> TextStyle.Companion.getDefault());

	/**
	 * [applyBorder] adds a border to [modifier] when [flags] is at least 2
	 *
	 * - outlined theme: a [Dimens.dividerThin] line in the theme's outline color
	 * - [flags] 2: Elevation.shadow with 8 and black at 0.10 / 0.14 alpha
	 * - higher [flags]: Elevation.shadow with 24 and black at 0.12 / 0.18 alpha
	 */
	public static Modifier applyBorder(
		Modifier modifier,
		int flags,
		Shape shape) {
		// Flags 0 and 1, and any negative value, return the modifier unchanged.
		if (flags < 2) {
			return modifier;
		}
		// Checked before the flag value, so an outlined theme gets the hairline for any flags
		// above 1.
		if (AppTheme.getTokens().getOutlined()) {
			// outlined themes draw a hairline in the outline color
			return Elevation.hairline(
				modifier,
					Dimens.dividerThin,
					shape);
		}
		if (flags == 2) {
			return Elevation.shadow(
				modifier,
				8,
				shape,
				false,
					0.10f,
					0.14f);
		}
		// Any flags of 3 or more get the stronger border.
		return Elevation.shadow(
			modifier,
			24,
			shape,
			false,
				0.12f,
				0.18f);
	}

	/**
	 * [springSpec] is a spring spec (0.85, 440), or snap(0) when
	 * reduced motion is on
	 */
	public static FiniteAnimationSpec springSpec() {
		// The setting is checked on every call, so turning reduced motion on takes effect on the
		// next spec request.
		if (ThemeSettings.isReducedMotion()) {
			return AnimationSpecKt.snap(0);
		}
		return AnimationSpecKt.spring(
			0.85f,
			440.0f,
			null);
	}

	/**
	 * [tweenSpec] is a 200 ms tween with [standardEasing], or snap(0)
	 * when reduced motion is on
	 */
	public static DurationBasedAnimationSpec tweenSpec() {
		if (ThemeSettings.isReducedMotion()) {
			return AnimationSpecKt.snap(0);
		}
		return AnimationSpecKt.tween(
			200, 0, standardEasing);
	}

	/**
	 * [isReducedMotion] tells the components to take their classic, still form
	 */
	public static boolean isReducedMotion() {
		return MotionSpecs.INSTANCE.isReducedMotion();
	}

	/**
	 * [contentColorFor] is the readable text colour on [color]: dark on light, light on dark
	 */
	public static androidx.compose.ui.graphics.Color contentColorFor(androidx.compose.ui.graphics.Color color) {
		return (androidx.compose.ui.graphics.Color) Elevation.contentColorFor(color);
	}
}

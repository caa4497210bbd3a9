package app.ui;

import android.content.res.Configuration;

import androidx.compose.foundation.BorderModifierNodeElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/*
 * Theme defaults: the shared easing curve, a composition local,
 * the font scale, borders and the animation specs.
 */
public abstract class ThemeDefaults {

	/**
	 * [standardEasing] is the cubic bezier curve used by [tweenSpec]
	 */
	public final static n.z_2 standardEasing =
		new n.z_2(0.25f, 0.1f, 0.25f, 1.0f);

	/**
	 * [getFontScale] is the current system font scale
	 */
	public static float getFontScale(N.m_2 composer) {
		// Every configuration read stays between the Q call and the p(false) call below; keep any
		// new reads inside that pair.
		N.q_2 composer2 = (N.q_2) composer;
		composer2.Q(1777982177);
		float scale =
			((Configuration)
				composer2.k(
					AndroidCompositionLocals_androidKt
						.getLocalConfiguration()))
				.fontScale;
		composer2.p(false);
		return scale;
	}

	/**
	 * [defaultTextStyle] is a composition local whose default value
	 * comes from [DefaultValueFactory]
	 */
	public final static N.A_2 defaultTextStyle =
		new N.A_2(
			N.b0_2.g,
			new DefaultValueFactory(2));

	/**
	 * [applyBorder] adds a border to [modifier] when [flags] is at least 2
	 *
	 * - outlined theme: a [Dimens.dividerThin] line in the theme's outline color
	 * - [flags] 2: W.b_2.T with 8 and black at 0.10 / 0.14 alpha
	 * - higher [flags]: W.b_2.T with 24 and black at 0.12 / 0.18 alpha
	 */
	public static Z.o_2 applyBorder(
		Z.o_2 modifier,
		int flags,
		g0.s0_2 shape) {
		// Flags 0 and 1, and any negative value, return the modifier unchanged.
		if (flags < 2) {
			return modifier;
		}
		// Checked before the flag value, so an outlined theme gets the hairline for any flags
		// above 1.
		if (ThemeHolder.current().outlined) {
			// outlined themes draw a hairline in the outline color
			return modifier.h(
				new BorderModifierNodeElement(
					Dimens.dividerThin,
					new g0.u0(
						ThemeHolder.current().outlineColor),
					shape));
		}
		if (flags == 2) {
			return W.b_2.T(
				modifier,
				8,
				shape,
				false,
				g0.C_2.b(
					0.10f,
					g0.C_2.b),
					g0.C_2.b(
					0.14f,
					g0.C_2.b));
		}
		// Any flags of 3 or more get the stronger border.
		return W.b_2.T(
			modifier,
			24,
			shape,
			false,
			g0.C_2.b(
				0.12f,
				g0.C_2.b),
			g0.C_2.b(
				0.18f,
				g0.C_2.b));
	}

	/**
	 * [springSpec] is a spring spec (0.85, 440), or n.d_2.o() when
	 * reduced motion is on
	 */
	public static n.F springSpec() {
		n.z_2 baseSpring =
			MotionSpecs.theme;
		// The setting is checked on every call, so turning reduced motion on takes effect on the
		// next spec request.
		if (ThemeSettings.isReducedMotion()) {
			return n.d_2.o();
		}
		return n.d_2.p(
			0.85f,
			440.0f,
			null,
			4);
	}

	/**
	 * [tweenSpec] is a 200 ms tween with [standardEasing], or n.d_2.o()
	 * when reduced motion is on
	 */
	public static n.C_2 tweenSpec() {
		n.z_2 baseTween =
			MotionSpecs.theme;
		if (ThemeSettings.isReducedMotion()) {
			return n.d_2.o();
		}
		return n.d_2.q(
			200, 0, standardEasing, 2);
	}
}

/*
 * Holds the shared easing curves and the builders for animation specs. Most builders check
 * MotionPreferences.reduceMotion() on each call and return snap() when it is set; otherwise they
 * return a spring or a tween. The clarity builders branch on the theme's visualStyle being
 * "clarity".
 */
package app.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

object MotionSpecs {
  val easeOut = CubicBezierEasing(
    0.2f,
    0.0f,
    0.0f,
    1.0f,
  )
  /**
   * Both control points have low y values, so progress stays small for most of the duration and
   * rises steeply near the end.
   */
  val easeInOut = CubicBezierEasing(
    0.3f,
    0.0f,
    0.8f,
    0.15f,
  )

  /** The theme's own curve, the one ThemeDefaults reads. */
  @JvmField
  val theme = easeInOut

  /**
   * True if any of three sources asks for less motion; a motionScale of 0 or below counts. The
   * builders below read only reduceMotion().
   */
  @JvmStatic
  fun isReducedMotion(): Boolean =
    MotionPreferences.reduceMotion() || MotionPreferences.animationsDisabled() ||
      AppTheme.tokens.settings.motionScale <= 0.0f

  /**
   * Returns a spring, not a tween, built from the given damping ratio and stiffness.
   */
  fun <T> tweenSpec(dampingRatio: Float, stiffness: Float): FiniteAnimationSpec<T> {
    val reduced = MotionPreferences.reduceMotion()
    return if (reduced) {
      snap()
    } else {
      spring(
        dampingRatio,
        stiffness,
      )
    }
  }

  fun clarityTweenSpec(): FiniteAnimationSpec<Float> =
    if (AppTheme.tokens.settings.visualStyle == "clarity") {
      ClarityMotion.spec()
    } else {
      tweenSpec<Float>(dampingRatio = 0.85f, stiffness = 1500.0f)
    }

  fun clarityFastSpec(): FiniteAnimationSpec<Float> =
    if (AppTheme.tokens.settings.visualStyle == "clarity") {
      ClarityMotion.standardEasing
      // A damping ratio of 1.0 settles without overshoot.
      if (MotionPreferences.reduceMotion()) {
        snap()
      } else {
        spring(
          1.0f,
          1500.0f,
        )
      }
    } else {
      tweenSpec<Float>(dampingRatio = 0.9f, stiffness = 10000.0f)
    }

  /**
   * A tween lasting durationMs, with zero delay, eased by easeOut.
   */
  fun delayedSpec(durationMs: Int): DurationBasedAnimationSpec<Float> =
    if (MotionPreferences.reduceMotion()) {
      snap()
    } else {
      tween(
        durationMs,
        0,
        easeOut,
      )
    }
}

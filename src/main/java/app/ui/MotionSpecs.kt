package app.ui

object MotionSpecs {
  val easeOut = n.z_2(
    0.2f,
    0.0f,
    0.0f,
    1.0f,
  )
  val easeInOut = n.z_2(
    0.3f,
    0.0f,
    0.8f,
    0.15f,
  )

  /**
   * A motionScale of zero or below counts as reduced, as does either platform preference.
   */
  fun isReducedMotion(): Boolean =
    MotionPreferences.reduceMotion() || MotionPreferences.animationsDisabled() ||
      ThemeState.current().settings.motionScale <= 0.0f

  /**
   * Only reduceMotion is checked here, not animationsDisabled or motionScale.
   */
  fun <T> tweenSpec(dampingRatio: Float, stiffness: Float): n.F<T> {
    val reduced = MotionPreferences.reduceMotion()
    return if (reduced) {
      n.d_2.o()
    } else {
      n.d_2.p(
        dampingRatio,
        stiffness,
      )
    }
  }

  fun clarityTweenSpec(): n.F<Float> =
    if (ThemeState.current().settings.visualStyle == "clarity") {
      ClarityMotion.spec()
    } else {
      tweenSpec<Float>(dampingRatio = 0.85f, stiffness = 1500.0f)
    }

  fun clarityFastSpec(): n.F<Float> =
    if (ThemeState.current().settings.visualStyle == "clarity") {
      ClarityMotion.standardEasing
      if (MotionPreferences.reduceMotion()) {
        n.d_2.o()
      } else {
        n.d_2.p(
          1.0f,
          1500.0f,
        )
      }
    } else {
      tweenSpec<Float>(dampingRatio = 0.9f, stiffness = 10000.0f)
    }

  /**
   * The reduced-motion branch ignores durationMs.
   */
  fun delayedSpec(durationMs: Int): n.C_2<Float> =
    if (MotionPreferences.reduceMotion()) {
      n.d_2.o()
    } else {
      n.d_2.q(
        durationMs,
        0,
        easeOut,
      )
    }
}

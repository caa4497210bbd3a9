/*
 * Checks that ThemeStore, once loaded, follows the system night mode and the animator scale, and
 * that IconMapping names glyphs and builds their vectors. Theme state is read through process-wide
 * objects such as AppTheme.tokens and MotionSpecs after ensureLoaded. A changed setting shows up
 * there only after the main looper has been idled.
 */
package app.ui

import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun followsTheSystemNightModeAndItsBroadcast() {
        ThemeStore.ensureLoaded(app)
        assertFalse(AppTheme.tokens.isDark)
        assertEquals(AppTheme.Light.background, currentTheme().background)
        // Changing the qualifiers alone is not asserted on: the configuration broadcast and the
        // looper idle come first, and only then is the dark palette expected.
        RuntimeEnvironment.setQualifiers("+night")
        app.sendBroadcast(Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(AppTheme.tokens.isDark)
        assertEquals(AppTheme.Dark.land, AppTheme.tokens.land)
    }

    @Test
    @Config(qualifiers = "night")
    fun startsDarkInNightMode() {
        ThemeStore.ensureLoaded(app)
        assertTrue(AppTheme.tokens.isDark)
    }

    @Test
    fun animationsOffReduceMotion() {
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        ThemeStore.ensureLoaded(app)
        assertFalse(MotionSpecs.isReducedMotion())
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The scale change is expected to be seen only after the main looper runs, not at the
        // moment putFloat returns.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(MotionSpecs.isReducedMotion())
        // Under reduced motion a requested tween comes back as a snap, so animations jump straight
        // to their end.
        assertTrue(MotionSpecs.tweenSpec<Float>(0.8f, 400f) is androidx.compose.animation.core.SnapSpec)
    }

    @Test
    fun iconMappingNamesGlyphsAndBuildsTheirVectors() {
        // ChevronUp reuses the caret-down glyph turned 180 degrees, while unmapped names give
        // null.
        assertEquals(IconSpec("caret-down", IconStyle.Rotated180), IconMapping.icons["ChevronUp"])
        assertNull(IconMapping.icons["Play"])
        assertNull(IconMapping.icons["NoSuchIcon"])
        // The theme draws material icons: no glyph comes from the mapping then.
        assertNull(IconMapping.findIcon("Search"))
        val glyph = PhosphorIcons.iconsByName.value.getValue("caret-down")
        assertEquals("ph-caret-down", glyph.getRegularVector().name)
        // Rotated and right-to-left variants are built from the same glyph: the rotated one wraps
        // its content in a group turned 180 degrees, and the other is auto-mirrored.
        assertEquals("ph-caret-down-180", glyph.rotatedVector.value.name)
        assertEquals(180f, (glyph.rotatedVector.value.root[0] as androidx.compose.ui.graphics.vector.VectorGroup).rotation, 0f)
        assertTrue(glyph.rtlVector.value.autoMirror)
    }
}

/*
 * Renders ContinuousShape outlines at density 1, where one dp is one pixel, into an Android Region
 * and probes single pixels. This checks that the corners are cut while the straight edges still
 * reach the bounds. NATIVE graphics mode makes Region.setPath rasterize the real path.
 */
package app.ui

import android.graphics.Region
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShapesTest {
    private fun region(radius: Float, width: Int, height: Int): Region {
        // Density 1 makes the radius in dp equal to pixels, so the probe coordinates below are
        // pixel positions.
        val outline = ContinuousShape(radius.dp).createOutline(Size(width.toFloat(), height.toFloat()), LayoutDirection.Ltr, Density(1f))
        val path = (outline as Outline.Generic).path.asAndroidPath()
        // Clipping to the full rectangle means the region can only lose pixels, never gain any
        // outside the box.
        return Region().apply { setPath(path, Region(0, 0, width, height)) }
    }

    @Test
    fun smoothCornersCutTheCornersAndKeepTheEdges() {
        val r = region(10f, 100, 40)
        // The bounds equal the whole rectangle, so each edge still touches its side.
        assertEquals(android.graphics.Rect(0, 0, 100, 40), r.bounds)
        assertTrue(r.contains(50, 20))
        // The edges run straight between the corners, which take 16 px each (radius 10, smoothing 0.6).
        assertTrue(r.contains(50, 0) && r.contains(0, 20) && r.contains(99, 20) && r.contains(50, 39))
        // The four extreme corner pixels fall outside the curve.
        assertFalse(r.contains(0, 0) || r.contains(99, 0) || r.contains(99, 39) || r.contains(0, 39))
        assertTrue(r.contains(3, 3) && r.contains(96, 36))
    }

    @Test
    fun aRadiusBeyondHalfTheShorterSideMakesAStadiumAndNoneARectangle() {
        val r = region(100f, 100, 40)
        // Capped at 20, the ends are half circles: their middles reach the sides, their corners do not.
        assertTrue(r.contains(0, 20) && r.contains(99, 20) && r.contains(50, 0))
        assertFalse(r.contains(2, 2) || r.contains(97, 37))
        // A zero radius yields a plain Rectangle outline rather than a generic path, so region()
        // could not be used here.
        val flat = ContinuousShape(0.dp).createOutline(Size(100f, 40f), LayoutDirection.Ltr, Density(1f))
        assertTrue(flat is Outline.Rectangle)
    }
}

package `fun`.harshit.keelmaps

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start path of the README's start command, with a search link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartKeelMapsTest {
    @Test
    fun startsSignedInOnTheMapAndRunsALinkedSearch() {
        val shot = File("target/start-test.png")
        // A search link, no location fix and four seconds of the app's clock.
        val screen = StartKeelMaps.run("keelmaps://search?q=cafe", null, 4, shot)
        // The texts list is the failure message, so a failing run shows what the screen held.
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("Map", "Places", "Timeline", "My places", "Flights")))
        assertTrue(screen.texts.toString(), "Brigade Road Cafe" in screen.texts && "Indiranagar Cafe" in screen.texts)
        assertTrue(screen.texts.none { it.startsWith("You are offline") })
        // A file over 1000 bytes shows that a real drawing was compressed, not an empty bitmap.
        assertTrue(shot.length() > 1000)
    }

    @Test
    fun theFirstFixOrALinkMovesTheMap() {
        // The stored camera outlives a test in this process: start from the default view of India.
        MapsEnv.store.put("camera", null)
        // Only a fix is given, and the camera is expected to move to exactly that coordinate.
        val fixed = StartKeelMaps.run(null, "12.9716,77.6412", 2, File("target/start-fix.png")).camera!!.target!!
        assertEquals(12.9716 to 77.6412, fixed.latitude to fixed.longitude)
        // A second start in the same process with a geo link moves the camera to the linked point.
        val linked = StartKeelMaps.run("geo:12.9507,77.5848", null, 3, File("target/start-link.png"))
        assertEquals(12.9507 to 77.5848, linked.camera!!.target!!.let { it.latitude to it.longitude })
        assertTrue(linked.texts.toString(), "Lalbagh Botanical Garden" in linked.texts)
    }
}

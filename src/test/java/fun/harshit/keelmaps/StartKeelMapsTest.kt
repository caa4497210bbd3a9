package `fun`.harshit.keelmaps

import java.io.File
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
        val screen = StartKeelMaps.run("keelmaps://search?q=cafe", null, 4, shot)
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("Map", "Places", "Timeline", "My places", "Flights")))
        assertTrue(screen.texts.toString(), "Brigade Road Cafe" in screen.texts && "Indiranagar Cafe" in screen.texts)
        assertTrue(screen.texts.none { it.startsWith("You are offline") })
        assertTrue(shot.length() > 1000)
    }
}

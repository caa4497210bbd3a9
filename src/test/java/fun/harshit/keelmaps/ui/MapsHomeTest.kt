/*
 * Drives MainActivity through Compose and Robolectric against a KeelServer started once for the
 * class, finding everything by visible text or content description. The rule chain wraps the
 * compose rule, which launches the activity, in a SnapshotPump given a setup block: signed in,
 * online, map settings cleared, location permission granted and a GPS fix at (12.999, 77.592).
 * Layer tests set MapsNav.pending before turning a layer on, so the map moves to a known spot.
 * Tests that need another server swap keel.server and restore it in finally.
 */
package `fun`.harshit.keelmaps.ui

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.compose.setContent
import `fun`.harshit.keelmaps.MapsLink
import `fun`.harshit.keelmaps.MapsNav
import `fun`.harshit.keelmaps.StartKeelMaps.Companion.views
import `fun`.harshit.keelmaps.data.LatLon
import java.time.Duration
import org.maplibre.android.maps.MapView
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.net.ConnectivityCallback
import app.net.ConnectivityMonitor
import app.ui.SnapshotPump
import `fun`.harshit.keelmaps.MainActivity
import `fun`.harshit.keelmaps.MapsEnv
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.maplibre.android.maps.MapLibreMap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.ui.ComposeComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.robolectric.annotation.Config
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.KeelServer
import stubs.KeelSignIn

/** The jobs of the maps screens, driven through MainActivity against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MapsHomeTest {
    companion object {
        val server = KeelServer("dev-token")

        @BeforeClass @JvmStatic fun start() {
            System.setProperty("keel.server", server.start())
        }

        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    /**
     * Launches MainActivity; it takes effect only as the inner rule of chain below.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    // Signed in and online, with location allowed and a fix near Bangalore Palace.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(SnapshotPump {
        Robolectric.setupContentProvider(KeelSignIn::class.java, "fun.harshit.keel.token")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val network = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability and marks the connectivity monitor
        // online directly.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, internet())
        ConnectivityMonitor.state.value = true
        // The settings outlive a test in this process: each test starts from the defaults.
        MapsEnv.store.put("layers", null)
        MapsEnv.store.put("saved", null)
        MapsEnv.store.put("camera", null)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix carries the current time and is the same point the walking route in MapsApiTest
        // starts from.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.999; longitude = 77.592; time = System.currentTimeMillis() })
    }).around(rule)

    /**
     * Polls until some node contains text as a substring, failing the test after ms milliseconds;
     * counts and titles that arrive over the network are awaited this way.
     */
    private fun waitFor(text: String, ms: Long = 10_000) =
        rule.waitUntil(ms) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun search(q: String) {
        waitFor("Search places")
        // hasSetTextAction must match exactly one node, the search box.
        rule.onNode(hasSetTextAction()).performTextInput(q)
    }

    @Test
    fun signsInAndShowsTheMapScreen() {
        waitFor("Search places")
        listOf("Map", "Places", "Timeline", "My places", "Flights").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun searchChooseAndSaveAPlace() {
        search("palace")
        waitFor("Bangalore Palace")
        rule.onNodeWithText("Bangalore Palace").performClick()
        waitFor("Save")
        rule.onNodeWithText("Save").performClick()
        waitFor("Unsave")
        // The saved place is stored as text under 'saved' that includes its name.
        assertTrue(MapsEnv.store.get("saved").orEmpty().contains("Bangalore Palace"))
    }

    @Test
    fun directionsFromMyLocation() {
        search("koramangala")
        waitFor("Koramangala Office")
        rule.onNodeWithText("Koramangala Office").performClick()
        waitFor("Directions")
        rule.onNodeWithText("Directions").performClick()
        // The route's origin is shown as 'Your location', from the simulated fix.
        waitFor("Your location")
        waitFor("Steps")
        rule.onNodeWithText("Steps").performScrollTo().performClick()
        waitFor("Head out on Palace Road")
    }

    @Test
    fun theTabsShowPlacesAndTheTimeline() {
        waitFor("Places")
        rule.onNodeWithText("Places").performClick()
        waitFor("Vidhana Soudha")
        rule.onNodeWithText("Timeline").performClick()
        waitFor("so far")
    }

    @Test
    fun aLayerShowsItsCount() {
        waitFor("News")
        MapsNav.pending = MapsLink.Point(LatLon(12.9763, 77.5929), "Cubbon Park")
        rule.onNodeWithText("News").performScrollTo().performClick()
        // The query box snaps out to a 0.05° grid: Cubbon Park and Lalbagh are in it, MG Road is not.
        waitFor("News 2")
    }

    /** Turns [layer] on, waits for its count ("Ships 2"), and taps the middle of the map, where the link flew. */
    private fun tapTheMiddleWith(layer: String, at: LatLon) {
        // An empty label: the link only moves the map so that at sits under its middle.
        MapsNav.pending = MapsLink.Point(at, "")
        waitFor(layer)
        rule.onNodeWithText(layer).performScrollTo().performClick()
        // The trailing space matches the label only once a count follows it, as in 'Ships 2', so
        // the layer has loaded before the tap.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("$layer ", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // views walks the window's view tree; exactly one MapView must be in it.
        val map = views(rule.activity.window.decorView).filterIsInstance<MapView>().single()
        val down = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the view's centre make a tap; 400 ms of looper time lets
        // the map handle it.
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, map.width / 2f, map.height / 2f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, map.width / 2f, map.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    @Test
    fun tappingAPlaneOpensItsPage() {
        tapTheMiddleWith("Flights", LatLon(13.05, 77.60))
        waitFor("AIC501")
        rule.onNodeWithText("Altitude").assertExists()
    }

    @Test
    fun tappingAShipOpensItsPage() {
        tapTheMiddleWith("Ships", LatLon(18.95, 72.70))
        waitFor("JALA USHA")
        rule.onNodeWithText("Bound for").assertExists()
    }

    @Test
    fun aNewsStoryOpensItsLinkOrSaysItHasNone() {
        tapTheMiddleWith("News", LatLon(12.9507, 77.5848))
        waitFor("Flower show draws crowds")
        rule.onNodeWithText("Flower show draws crowds").performClick()
        rule.waitForIdle()
        // Tapping this story shows the toast rather than opening a page.
        assertEquals("This story has no link to open", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backClosesOneThingAtATime() {
        search("cafe")
        waitFor("Brigade Road Cafe")
        // The first back closes the search results, checked by another cafe result disappearing;
        // after Places is opened, the next back returns to the search box.
        Espresso.pressBack()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Indiranagar Cafe").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Places").performClick()
        waitFor("Visited")
        Espresso.pressBack()
        waitFor("Search places")
    }

    @Test
    fun offlineShowsANoticeUntilTheNetworkIsBack() {
        waitFor("Search places")
        val network = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java).activeNetwork!!
        // Calls the callback directly with the active network, first to lose it and then to regain
        // internet.
        ConnectivityCallback().onLost(network)
        waitFor("You are offline")
        ConnectivityCallback().onCapabilitiesChanged(network, internet())
        rule.waitUntil(5_000) { rule.onAllNodesWithText("You are offline", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun myLocationExplainsBeforeAsking() {
        // With the permission denied, tapping My location shows an explanation first; Not now
        // closes it without asking, and a second tap shows it again.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        waitFor("Search places")
        rule.onNodeWithContentDescription("My location").performClick()
        waitFor("Keel Maps uses your phone's location")
        rule.onNodeWithText("Not now").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Keel Maps uses your phone's location", substring = true).fetchSemanticsNodes().isEmpty() }
        // Continue asks the system for the permission through the app's permission contract.
        rule.onNodeWithContentDescription("My location").performClick()
        waitFor("Continue")
        rule.onNodeWithText("Continue").performClick()
        rule.waitForIdle()
        // The shadow activity records the permission request that Continue made.
        val asked = shadowOf(rule.activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    @Test
    fun theMapLetsGoOfTheCameraWhenItLeavesTheScreen() {
        // Hosts MapHost alone under a state flag, removes it, then flies the model's camera: the
        // map captured while shown must keep its old target, since latitude 13.0 would mean the
        // model still moves a map that has left the screen.
        val model = MapsModel(CoroutineScope(Dispatchers.Main))
        var shown by mutableStateOf(true)
        rule.runOnUiThread { rule.activity.setContent { ComposeComponents.appTheme(null) { if (shown) MapHost(model) } } }
        rule.waitForIdle()
        lateinit var map: MapLibreMap
        views(rule.activity.window.decorView).filterIsInstance<MapView>().single().getMapAsync { map = it }
        rule.waitForIdle()
        shown = false
        rule.waitForIdle()
        model.camera.flyTo(LatLon(13.0, 77.7), 14.0)
        assertNotEquals(13.0, map.cameraPosition.target!!.latitude, 1e-9)
    }

    /**
     * A window 700 dp wide and 480 dp tall shows the search box and the timeline at once.
     */
    @Test
    @Config(qualifiers = "w700dp-h480dp")
    fun aWideWindowHasASidePane() {
        waitFor("Find a place")
        rule.onNodeWithText("Search places").assertExists()
        rule.onNodeWithText("Timeline").assertExists()
    }

    @Test
    fun aMissingMapStyleShowsTheCoverWithCheckAgain() {
        val styleless = KeelServer("dev-token", Json.parseToJsonElement(File(KeelServer.DATA).readText()).jsonObject.let { JsonObject(it - "styles") })
        val good = System.getProperty("keel.server")
        System.setProperty("keel.server", styleless.start())
        try {
            // The screen comes back and looks for its style on a server that has none.
            waitFor("Search places")
            // Recreating the activity makes the screen ask the styleless server for its style;
            // once the real URL is back, Check again must clear the cover.
            rule.activityRule.scenario.recreate()
            waitFor("The map is not available yet")
            System.setProperty("keel.server", good)
            rule.onNodeWithText("Check again").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("The map is not available yet").fetchSemanticsNodes().isEmpty() }
        } finally {
            // Set again so a failure before the earlier reset still leaves the shared server in
            // place.
            System.setProperty("keel.server", good)
            styleless.stop()
        }
    }

    /**
     * Capabilities with internet, used at setup and to bring the network back.
     */
    private fun internet() = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
}

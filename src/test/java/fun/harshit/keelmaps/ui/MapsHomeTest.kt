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
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.ui.SnapshotPump
import `fun`.harshit.keelmaps.MainActivity
import `fun`.harshit.keelmaps.MapsEnv
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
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

    private val rule = createAndroidComposeRule<MainActivity>()

    // Signed in, with location allowed and a fix near Bangalore Palace.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(SnapshotPump {
        Robolectric.setupContentProvider(KeelSignIn::class.java, "fun.harshit.keel.token")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.999; longitude = 77.592; time = System.currentTimeMillis() })
    }).around(rule)

    private fun waitFor(text: String, ms: Long = 10_000) =
        rule.waitUntil(ms) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun search(q: String) {
        waitFor("Search places")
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
        assertTrue(MapsEnv.store.get("saved").orEmpty().contains("Bangalore Palace"))
    }

    @Test
    fun directionsFromMyLocation() {
        search("koramangala")
        waitFor("Koramangala Office")
        rule.onNodeWithText("Koramangala Office").performClick()
        waitFor("Directions")
        rule.onNodeWithText("Directions").performClick()
        waitFor("Your location")
        waitFor("Steps")
        rule.onNodeWithText("Steps").performClick()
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
}

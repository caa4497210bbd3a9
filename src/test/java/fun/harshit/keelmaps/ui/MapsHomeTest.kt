package `fun`.harshit.keelmaps.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import `fun`.harshit.keelmaps.MainActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import app.ui.SnapshotPump
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.KeelServer
import stubs.KeelSignIn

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

    @get:Rule val chain: RuleChain = RuleChain.outerRule(SnapshotPump {
        Robolectric.setupContentProvider(KeelSignIn::class.java, "fun.harshit.keel.token")
    }).around(rule)

    @Test
    fun signsInAndShowsTheMapScreen() {
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Search places").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Map").assertExists()
        rule.onNodeWithText("Places").assertExists()
        rule.onNodeWithText("Timeline").assertExists()
        rule.onNodeWithText("My places").assertExists()
        rule.onNodeWithText("Flights").assertExists()
    }
}

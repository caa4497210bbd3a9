package app.ui

import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.junit.Rule
import org.junit.rules.RuleChain
import org.robolectric.Shadows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    val rule = createComposeRule()

    // The rule starts a bare ComponentActivity, which the app's manifest does not declare.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(SnapshotPump {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Shadows.shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }).around(rule)

    private var query by mutableStateOf("")

    private fun field() = rule.setContent {
        ComposeComponents.appTheme {
            ComposeComponents.searchField(query, { query = it }, androidx.compose.ui.Modifier, "Search places", { })
        }
    }

    @Test
    fun aChipTogglesAndTheSearchFieldTakesText() {
        var selected by mutableStateOf(false)
        rule.setContent {
            ComposeComponents.appTheme {
                androidx.compose.foundation.layout.Column {
                    ComposeComponents.filterChip("Flights", selected, { selected = !selected })
                    ComposeComponents.searchField(query, { query = it }, androidx.compose.ui.Modifier, "Search places", { })
                }
            }
        }
        rule.onNodeWithText("Flights").assertIsNotSelected().performClick()
        rule.onNodeWithText("Flights").assertIsSelected()
        rule.onNodeWithText("Search places").performTextInput("cafe")
        rule.waitForIdle()
        assertEquals("cafe", query)
        rule.onNodeWithText("Cancel").assertDoesNotExist()
    }

    @Test
    fun reducedMotionTakesTheClassicSearchField() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            field()
            rule.onNodeWithText("Search places").performTextInput("tea")
            rule.waitForIdle()
            assertEquals("tea", query)
            // The classic field offers Cancel while focused, which clears the query.
            rule.onNodeWithText("Cancel").performClick()
            rule.waitForIdle()
            assertEquals("", query)
        } finally {
            Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        }
    }
}

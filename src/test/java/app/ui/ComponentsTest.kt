/*
 * Exercises the app's Compose building blocks under Robolectric: filter chips, the search field,
 * the chip group, the flow layout, the segmented bar and the tab bar. Each test sets content
 * through the compose rule and finds nodes by text or test tag. It then checks either the state
 * that the components' callbacks wrote back into snapshot variables, or the laid-out bounds. The
 * rule chain runs SnapshotPump outside the compose rule, so its setup block registers the activity
 * before the compose rule launches it. The reduced-motion tests set the global animator duration
 * scale to 0 and put it back to 1 in a finally block, even when an assertion fails.
 */
package app.ui

import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.junit.Rule
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.junit.rules.RuleChain
import org.robolectric.Shadows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    /**
     * Not annotated as a rule itself: it runs only as the inner link of the chain below, after
     * SnapshotPump's setup.
     */
    val rule = createComposeRule()

    // The rule starts a bare ComponentActivity, which the app's manifest does not declare.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(SnapshotPump {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The shadow package manager must know ComponentActivity before the compose rule starts
        // it; an entry that is already present is left alone.
        Shadows.shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }).around(rule)

    /**
     * Snapshot state owned by the test: the search field's change callback writes through to it,
     * and assertions read it after waitForIdle.
     */
    private var query by mutableStateOf("")

    /**
     * Shows only the search field bound to query. The reduced-motion test calls it after changing
     * the animator scale, so the field is composed under that setting.
     */
    private fun field() = rule.setContent {
        ComposeComponents.appTheme {
            ComposeComponents.searchField(query, { query = it }, androidx.compose.ui.Modifier, "Search places", { })
        }
    }

    @Test
    fun aChipTogglesAndTheSearchFieldTakesText() {
        // A local snapshot variable that the chip's click lambda flips; the chip's selected
        // semantics follow it on recomposition.
        var selected by mutableStateOf(false)
        rule.setContent {
            ComposeComponents.appTheme {
                androidx.compose.foundation.layout.Column {
                    ComposeComponents.filterChip("Flights", selected, { selected = !selected })
                    ComposeComponents.searchField(query, { query = it }, androidx.compose.ui.Modifier, "Search places", { })
                }
            }
        }
        // assertIsNotSelected returns the same node, so the click chains directly off the check.
        rule.onNodeWithText("Flights").assertIsNotSelected().performClick()
        rule.onNodeWithText("Flights").assertIsSelected()
        // The placeholder text locates the field; the typed text reaches query only through the {
        // query = it } callback.
        rule.onNodeWithText("Search places").performTextInput("cafe")
        rule.waitForIdle()
        assertEquals("cafe", query)
        // With the default animator scale no Cancel is shown, unlike the classic field in the next
        // test.
        rule.onNodeWithText("Cancel").assertDoesNotExist()
    }

    @Test
    fun reducedMotionTakesTheClassicSearchField() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A scale of 0 is the system's animations-off setting, which the app reads as reduced
        // motion.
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

    @Test
    fun withReducedMotionChipsThatFitFillTheRow() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        try {
            rule.setContent {
                ComposeComponents.appTheme {
                    // A fixed 300 dp row, so the chips' combined width can be checked against a
                    // known total.
                    ComposeComponents.chipGroup(androidx.compose.ui.Modifier.width(300.dp)) {
                        ComposeComponents.filterChip("Drive", true, { })
                        ComposeComponents.filterChip("Walk", false, { })
                    }
                }
            }
            rule.waitForIdle()
            // Each chip grows by an equal share of the room left, so together they span the row.
            val drive = rule.onNodeWithText("Drive").getUnclippedBoundsInRoot()
            val walk = rule.onNodeWithText("Walk").getUnclippedBoundsInRoot()
            // 300 - 8 = 292: the two widths together fill the row except for 8 dp the chips leave
            // uncovered, within a 2 dp tolerance.
            assertEquals(300f - 8f, (drive.right - drive.left + walk.right - walk.left).value, 2f)
        } finally {
            Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        }
    }

    @Test
    fun theFlowGroupSharesMakesAGridOrWrapsByTheItemsWidths() {
        // Builds a fixed-size, tagged box as a composable lambda; it is invoked with () inside
        // each group so its bounds can be looked up by tag.
        fun item(tag: String, width: Int) = @androidx.compose.runtime.Composable {
            androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.size(width.dp, 10.dp).testTag(tag))
        }
        rule.setContent {
            androidx.compose.foundation.layout.Column {
                // All three groups get the same 100 dp width and an 8 dp spacing, so their layouts
                // differ only in their items' widths.
                val row = androidx.compose.ui.Modifier.width(100.dp)
                flowGroup(row, 8.dp) { item("share1", 30)(); item("share2", 40)() }
                flowGroup(row, 8.dp) { item("grid1", 40)(); item("grid2", 40)(); item("grid3", 30)() }
                flowGroup(row, 8.dp) { item("wrap1", 20)(); item("wrap2", 90)(); item("wrap3", 20)() }
            }
        }
        fun at(tag: String) = rule.onNodeWithTag(tag).getUnclippedBoundsInRoot()
        // Two similar items that fit share the width: (100 - 8) / 2 = 46 each.
        assertEquals(46.dp, at("share1").run { right - left })
        // 46 + 8 = 54: the second item starts one column and one gap from the left edge.
        assertEquals(54.dp, at("share2").left)
        // Similar items that overflow form a grid of two 46 dp columns; the third starts a row.
        assertEquals(at("grid1").top, at("grid2").top)
        // Alone on its row, grid3 still takes the full 46 dp column width, not its own 30 dp.
        assertEquals(46.dp, at("grid3").run { right - left })
        assertEquals(at("grid1").left, at("grid3").left)
        // Rows are exactly one item height (10 dp) apart, so there is no vertical gap between
        // rows.
        assertEquals(at("grid1").top + 10.dp, at("grid3").top)
        // Unlike widths wrap at their natural widths: 20 + 8 + 90 > 100, so each takes a row.
        assertEquals(90.dp, at("wrap2").run { right - left })
        assertEquals(at("wrap1").top + 10.dp, at("wrap2").top)
        assertEquals(at("wrap2").top + 10.dp, at("wrap3").top)
    }

    @Test
    fun theSegmentedBarAndTheTabBarSelectByIndex() {
        // Selected indexes that the two bars report through their callbacks.
        var mode by mutableStateOf(0)
        var tab by mutableStateOf(0)
        rule.setContent {
            ComposeComponents.appTheme {
                androidx.compose.foundation.layout.Column {
                    ComposeComponents.segmentedBar(listOf("Drive", "Bike", "Walk"), mode, { mode = it }, androidx.compose.ui.Modifier)
                    TabBar(listOf(TabItem("Map", AppIcons.checkIcon()), TabItem("Places", AppIcons.checkIcon())), tab) { tab = it }
                }
            }
        }
        rule.onNodeWithText("Walk").performClick()
        rule.onNodeWithText("Places").performClick()
        rule.waitForIdle()
        // "Walk" is index 2 of the three segments and "Places" is index 1 of the two tabs.
        assertEquals(2, mode)
        assertEquals(1, tab)
    }
}

/*
 * Binds the tab bar to the model's tab using the Tab enum's ordinal as the index.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.TabBar
import app.ui.TabItem

/** The bottom tab bar. */
internal class TabBarContent(
    private val tabs: List<TabItem>,
    private val model: MapsModel,
) {
    @androidx.compose.runtime.Composable
    fun Content() {
        val selected = model.tab.ordinal
        // Index i maps back through Tab.entries, so tabs must follow Tab's declaration order and
        // not exceed its count.
        val onSelect = remember(model) { { i: Int -> model.tab = Tab.entries[i] } }
        TabBar(
            tabs = tabs,
            selectedIndex = selected,
            onSelect = onSelect,
            modifier = Modifier.height(IntrinsicSize.Min),
        )
    }
}

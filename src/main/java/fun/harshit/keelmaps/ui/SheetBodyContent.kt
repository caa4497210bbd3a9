/*
 * Puts SheetBody inside the sheet card's column, passing along its model, search picker, online
 * flag and sheet kind.
 */
package `fun`.harshit.keelmaps.ui

import androidx.compose.foundation.layout.ColumnScope

/** Body slot wrapping [SheetBody]. */
internal class SheetBodyContent(
    private val model: MapsModel,
    private val pick: (SearchFor) -> Unit,
    private val online: Boolean,
    private val kind: SheetKind,
) {
    @androidx.compose.runtime.Composable
    fun ColumnScope.Content() {
        SheetBody(model, pick, online, kind)
    }
}

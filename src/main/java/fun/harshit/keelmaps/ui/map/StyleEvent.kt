/*
 * Reports whether a map style loaded, or failed with a message.
 */
package `fun`.harshit.keelmaps.ui.map

/** Style lifecycle events. */
sealed interface StyleEvent {
    object Loaded : StyleEvent
    data class Failed(val message: String) : StyleEvent
}

package `fun`.harshit.keelmaps.data

/** Load state for a map layer. */
sealed interface LayerStatus {
    /**
     * Idle and Loading carry no data, so they are single objects.
     */
    object Idle : LayerStatus
    object Loading : LayerStatus
    data class Ready(val count: Int) : LayerStatus
    data class Hint(val text: String) : LayerStatus
    data class Unavailable(val text: String) : LayerStatus
}

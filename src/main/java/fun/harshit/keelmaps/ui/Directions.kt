package `fun`.harshit.keelmaps.ui

import `fun`.harshit.keelmaps.data.Route
import `fun`.harshit.keelmaps.data.TravelMode

/**
 * State of a directions request: endpoints, travel mode, fetched routes, the selected route and
 * loading, error and steps-panel flags.
 */
data class Directions(
    val from: Endpoint,
    val to: Endpoint,
    val mode: TravelMode = TravelMode.Drive,
    val routes: List<Route> = emptyList(),
    val selected: Int = 0,
    val loading: Boolean = false,
    val error: String? = null,
    val stepsOpen: Boolean = false,
)

package `fun`.harshit.keelmaps.data

/** One turn-by-turn instruction from the routing engine. */
data class RouteStep(val instruction: String, val distanceM: Double, val durationS: Double, val maneuver: String, val location: LatLon?)

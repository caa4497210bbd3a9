/*
 * Holds one aircraft's reported position, motion readings that may be null, and identity text;
 * registration and aircraftType default to empty.
 */
package `fun`.harshit.keelmaps.data

data class Aircraft(
    val icao24: String,
    val callsign: String,
    val point: LatLon,
    val altM: Double?,
    val speedMs: Double?,
    val heading: Double?,
    val verticalRate: Double?,
    val onGround: Boolean,
    val country: String,
    val updatedMs: Long,
    val registration: String = "",
    val aircraftType: String = "",
) {
    /**
     * Reuses icao24 as the id, so records with equal icao24 share an id whatever their other
     * fields.
     */
    val id: String get() = icao24
}

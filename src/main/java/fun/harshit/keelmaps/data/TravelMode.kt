package `fun`.harshit.keelmaps.data

/** A travel profile for routing. */
enum class TravelMode(val id: String, val label: String) {
    /**
     * Declaration order fixes each entry's ordinal and the order of entries.
     */
    Drive("drive", "Drive"), Bike("bike", "Bike"), Walk("walk", "Walk");
}

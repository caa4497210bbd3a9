package `fun`.harshit.keelmaps.data

// A map marker: position, heading and class.
data class Mark(
    val id: String,
    val lat: Double,
    val lon: Double,
    val heading: Double,
    val cls: Int = 0,
)

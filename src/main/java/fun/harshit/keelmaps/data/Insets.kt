package `fun`.harshit.keelmaps.data

/** Pixel margins kept clear of the map's content. */
data class Insets(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)

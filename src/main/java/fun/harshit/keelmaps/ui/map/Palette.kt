package `fun`.harshit.keelmaps.ui.map

/** Colours the map is drawn with. */
class Palette(
    val accent: Int,
    val ok: Int,
    val warn: Int,
    val info: Int,
    val bad: Int,
    val ink: Int,
    val textHi: Int,
    val textLo: Int,
    /** Categorical colours, picked by index through [seriesAt]. */
    val series: List<Int>,
) {
    /** The n-th categorical hue, wrapping around (also for negative [i]). */
    fun seriesAt(i: Int): Int = series[((i % series.size) + series.size) % series.size]
}

/*
 * Supplies ordered style paths, relative to BASE, for each theme.
 */
package `fun`.harshit.keelmaps.data

/** Candidate map style paths for the light and dark themes. */
object MapStyles {
    const val BASE = "https://maps.example"
    val light = listOf(
        "/tiles/style-light.json",
        "/tiles/style.json",
        "/tiles/light.json",
        "/maps/style/light.json",
        "/actions/maps/style-light.json",
    )
    val dark = listOf(
        "/tiles/style-dark.json",
        "/tiles/dark.json",
        "/maps/style/dark.json",
        "/actions/maps/style-dark.json",
        "/tiles/style.json",
    )
    /**
     * this.dark is needed because the parameter shadows the property.
     */
    fun candidates(dark: Boolean): List<String> = if (dark) this.dark else light
}

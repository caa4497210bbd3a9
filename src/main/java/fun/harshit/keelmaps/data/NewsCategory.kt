package `fun`.harshit.keelmaps.data

/** Broad news categories, inferred from a raw category text. */
enum class NewsCategory(val label: String) {
    Politics("Politics"),
    World("World"),
    Business("Business"),
    Tech("Tech"),
    Science("Science"),
    Sports("Sports"),
    Health("Health"),
    Crime("Crime"),
    Entertainment("Entertainment"),
    /**
     * The label differs from the enum name, so UI text should use label.
     */
    Disaster("Disasters and weather"),
    Other("News");

    companion object {
        private val war = Regex("\\bwars?\\b")
        private val elect = Regex("\\belect(?!r)")

        fun of(raw: String?): NewsCategory {
            // Null or blank input becomes "", which matches no rule and yields Other.
            val s = raw?.trim()?.lowercase().orEmpty()
            // First match wins, so order matters: "world cricket" is World, not Sports. "ai" must
            // match exactly because as a substring it would hit words like "rain". For the same
            // reason "war" and "elect" are matched as words, so "software" and "electronics" miss.
            return when {
                "polit" in s || elect in s || "govern" in s -> Politics
                "world" in s || "international" in s || war in s || "conflict" in s -> World
                "business" in s || "econom" in s || "market" in s || "financ" in s -> Business
                "tech" in s || s == "ai" || "cyber" in s -> Tech
                "scien" in s || "space" in s || "climate" in s || "environ" in s -> Science
                "sport" in s || "cricket" in s || "football" in s -> Sports
                "health" in s || "medic" in s -> Health
                "crime" in s || "law" in s || "court" in s -> Crime
                "entertain" in s || "film" in s || "movie" in s || "culture" in s || "music" in s -> Entertainment
                "disaster" in s || "weather" in s || "flood" in s || "quake" in s || "storm" in s ||
                    "fire" in s || "accident" in s -> Disaster
                else -> Other
            }
        }
    }
}

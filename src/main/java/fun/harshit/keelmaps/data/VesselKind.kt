/*
 * Sorts a ship into a coarse category, reading the input as a numeric type code first and falling
 * back to keyword matching on the text.
 */
package `fun`.harshit.keelmaps.data

/** Coarse ship category with a display label. */
enum class VesselKind(val label: String) {
    Cargo("Cargo"),
    Tanker("Tanker"),
    Passenger("Passenger"),
    Fishing("Fishing"),
    Tug("Tug / service"),
    Pleasure("Sailing / pleasure"),
    Other("Other");

    companion object {
        /** Maps a numeric ship-type code or a free-text type description to a category. */
        fun of(raw: String?): VesselKind {
            val n = raw?.trim()?.lowercase().orEmpty()
            // Decimal text also counts as a code: "70.0" parses as a double and truncates to 70,
            // giving Cargo. Null or blank input yields null here and falls through to text
            // matching.
            val code = n.toIntOrNull() ?: n.toDoubleOrNull()?.toInt()
            if (code != null) {
                // Any numeric input returns from this branch, so an unlisted code such as 5 gives
                // Other without trying keywords.
                return when (code) {
                    in 60..69 -> Passenger
                    in 70..79 -> Cargo
                    in 80..89 -> Tanker
                    30 -> Fishing
                    31, 32, 52, 33 -> Tug
                    36, 37 -> Pleasure
                    else -> Other
                }
            }
            // The first matching keyword wins, so "tanker cargo" becomes Tanker. Empty input
            // matches nothing and gives Other.
            return when {
                "tanker" in n -> Tanker
                "cargo" in n || "container" in n || "bulk" in n -> Cargo
                "passenger" in n || "ferry" in n || "cruise" in n -> Passenger
                "fish" in n -> Fishing
                "tug" in n || "pilot" in n || "service" in n || "tow" in n -> Tug
                "sail" in n || "pleasure" in n || "yacht" in n -> Pleasure
                else -> Other
            }
        }
    }
}

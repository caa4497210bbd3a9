/*
 * Builds a readable instruction from a manoeuvre type and optional street by case-insensitive
 * substring checks; the first matching branch decides the wording.
 */
package `fun`.harshit.keelmaps.data

/**
 * Turns a manoeuvre (a type plus the street it refers to) into a plain
 * sentence.
 */
object Maneuvers {
    fun describe(maneuver: String, street: String?): String {
        val m = maneuver.lowercase()
        // A null or blank street gives an empty suffix, so the sentence simply ends after the
        // verb.
        val onto = if (street.isNullOrBlank()) "" else " onto $street"
        // Branch order matters: specific phrases come before the bare words they contain, e.g.
        // "sharp left onto Main" becomes "Make a sharp left onto Main", and "u-turn left" becomes
        // "Make a U-turn" rather than "Turn left".
        return when {
            m.contains("arrive") -> "You have arrived"
            m.contains("depart") -> "Head out" + (if (street.isNullOrBlank()) "" else " on $street")
            m.contains("roundabout") || m.contains("rotary") -> "Take the roundabout$onto"
            m.contains("sharp left") -> "Make a sharp left$onto"
            m.contains("sharp right") -> "Make a sharp right$onto"
            m.contains("slight left") -> "Bear left$onto"
            m.contains("slight right") -> "Bear right$onto"
            m.contains("uturn") || m.contains("u-turn") -> "Make a U-turn"
            m.contains("left") -> "Turn left$onto"
            m.contains("right") -> "Turn right$onto"
            m.contains("merge") -> "Merge$onto"
            m.contains("ramp") || m.contains("off ramp") -> "Take the ramp$onto"
            m.contains("fork") -> "Keep to the fork$onto"
            m.contains("straight") || m.contains("continue") ->
                "Continue" + (if (street.isNullOrBlank()) "" else " on $street")
            else -> "Continue$onto"
        }
    }
}

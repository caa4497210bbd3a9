package `fun`.harshit.keelmaps.ui

/**
 * The top-level screens (Map / Places / Timeline).
 */
enum class Tab(
    val label: String,
) { Map("Map"), Places("Places"), Timeline("Timeline") }

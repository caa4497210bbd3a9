package `fun`.harshit.keelmaps.ui

/** What we are picking a place for right now. */
enum class SearchFor { Place, From, To }

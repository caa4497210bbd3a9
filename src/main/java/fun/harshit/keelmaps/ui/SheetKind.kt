package `fun`.harshit.keelmaps.ui

/** Which bottom sheet (if any) is open. */
enum class SheetKind { None, Search, Selection, Directions, Timeline, Saved }

package `fun`.harshit.keelmaps

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Holds the latest link parsed from an incoming intent as observable state. */
object MapsNav {
    /**
     * Backed by Compose state, so composables that read it recompose when it changes.
     */
    var pending: MapsLink? by mutableStateOf(null)

    /** Parses the intent's data and, when it is a link, stores it as [pending]. */
    fun handle(intent: Intent?) {
        // A null parse leaves the previous pending link in place instead of clearing it.
        MapsLink.parse(intent?.data)?.let { pending = it }
    }
}

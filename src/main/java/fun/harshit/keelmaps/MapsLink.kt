package `fun`.harshit.keelmaps

import android.net.Uri
import `fun`.harshit.keelmaps.data.LatLon

/** What `geo:` / `keelmaps://` targeted, reduced to something the app can act on. */
sealed class MapsLink {
    /** A point. [name] may be empty (a bare coordinate pair). */
    data class Point(val at: LatLon, val name: String) : MapsLink()

    /** A free-text search. */
    data class Search(val q: String) : MapsLink()

    companion object {
        fun parse(uri: Uri?): MapsLink? {
            uri ?: return null
            return when (uri.scheme) {
                // geo:37.786932,-122.410516
                // geo:37.786932,-122.410516?z=17
                // geo:0,0?q=Golden%20Gate%20Bridge      (a search; "0,0" is a placeholder)
                // geo:0,0?q=37.786932,-122.410516(Golden Gate Bridge)
                "geo" -> {
                    // Anything after '?' is dropped, so "37.78,-122.41?z=17" yields
                    // "37.78,-122.41".
                    val spec = uri.schemeSpecificPart.orEmpty().substringBefore('?')
                    // Fields that aren't numbers are dropped, so only a clean two-number spec can
                    // become a point.
                    val nums = spec.split(',').mapNotNull { it.trim().toDoubleOrNull() }
                    // A geo: URI is opaque and has no query of its own: read q from the text after '?'.
                    val q = Uri.parse("geo:/?" + uri.encodedSchemeSpecificPart.orEmpty().substringAfter('?', "")).getQueryParameter("q").orEmpty()
                    // A q of the form "lat,lon(label)" wins over the path pair; the label in group
                    // 3 is optional.
                    val labelled = Regex("""^(-?\d+(?:\.\d+)?),(-?\d+(?:\.\d+)?)(?:\((.*)\))?$""")
                        .find(q)
                    // The path pair counts only when it has exactly two numbers that aren't both
                    // zero, since "0,0" marks a search.
                    val at = labelled?.let {
                        LatLon(it.groupValues[1].toDouble(), it.groupValues[2].toDouble())
                    } ?: nums.takeIf { it.size == 2 && (it[0] != 0.0 || it[1] != 0.0) }
                        ?.let { LatLon(it[0], it[1]) }
                    when {
                        // A missing or invalid point falls through to a search when q has text;
                        // the name is empty unless q had a label.
                        at != null && at.valid -> Point(at, labelled?.groupValues?.getOrNull(3).orEmpty())
                        q.isNotBlank() -> Search(q)
                        else -> null
                    }
                }
                "keelmaps" -> when (uri.host) {
                    "place" -> {
                        // A missing or non-numeric lat or lon rejects the whole link rather than
                        // falling back to a search.
                        val lat = uri.getQueryParameter("lat")?.toDoubleOrNull() ?: return null
                        val lon = uri.getQueryParameter("lon")?.toDoubleOrNull() ?: return null
                        val at = LatLon(lat, lon)
                        if (!at.valid) null else Point(at, uri.getQueryParameter("name").orEmpty())
                    }
                    "search" -> uri.getQueryParameter("q")?.takeIf { it.isNotBlank() }?.let { Search(it.trim()) }
                    else -> null
                }
                else -> null
            }
        }
    }
}

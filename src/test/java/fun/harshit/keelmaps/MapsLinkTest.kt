/*
 * Checks how MapsLink.parse turns geo: links and app-scheme links into a Point, a Search or null.
 * It also checks that MapsNav keeps the last usable link.
 */
package `fun`.harshit.keelmaps

import android.content.Intent
import android.net.Uri
import `fun`.harshit.keelmaps.data.LatLon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapsLinkTest {
    private fun parse(s: String) = MapsLink.parse(Uri.parse(s))

    @Test
    fun geoLinksGivePointsOrSearches() {
        // The zoom parameter is ignored, and a bare coordinate pair gives a point with an empty
        // name.
        assertEquals(MapsLink.Point(LatLon(37.786932, -122.410516), ""), parse("geo:37.786932,-122.410516?z=17"))
        // At 0,0 the q parameter decides: plain text becomes a search, while coordinates with a
        // bracketed label become a named point.
        assertEquals(MapsLink.Search("Golden Gate Bridge"), parse("geo:0,0?q=Golden%20Gate%20Bridge"))
        assertEquals(
            MapsLink.Point(LatLon(37.8, -122.4), "Golden Gate Bridge"),
            parse("geo:0,0?q=37.8,-122.4(Golden%20Gate%20Bridge)"),
        )
        // An out-of-range pair with a query falls through to the search.
        assertEquals(MapsLink.Search("cafe"), parse("geo:95,10?q=cafe"))
    }

    @Test
    fun appLinksGivePointsOrSearches() {
        assertEquals(MapsLink.Point(LatLon(12.5, 77.25), "Home"), parse("keelmaps://place?lat=12.5&lon=77.25&name=Home"))
        // The query is decoded and trimmed of surrounding spaces.
        assertEquals(MapsLink.Search("coffee"), parse("keelmaps://search?q=%20coffee%20"))
    }

    @Test
    fun refusesLinksItCannotActOn() {
        assertNull(MapsLink.parse(null))
        // Each of these is refused: no query at 0,0, unparsable coordinates, a missing lon,
        // latitude 99, a blank query, an unknown path and a foreign scheme.
        assertNull(parse("geo:0,0"))
        assertNull(parse("geo:abc"))
        assertNull(parse("keelmaps://place?lat=12.5"))
        assertNull(parse("keelmaps://place?lat=99&lon=10"))
        assertNull(parse("keelmaps://search?q=%20"))
        assertNull(parse("keelmaps://other?q=x"))
        assertNull(parse("https://example.org/?q=x"))
    }

    @Test
    fun navKeepsTheLastLinkWhenANewIntentHasNone() {
        MapsNav.handle(Intent(Intent.ACTION_VIEW, Uri.parse("keelmaps://search?q=tea")))
        MapsNav.handle(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")))
        // The second intent yields nothing, so the earlier search stays pending instead of being
        // cleared.
        assertEquals(MapsLink.Search("tea"), MapsNav.pending)
    }
}

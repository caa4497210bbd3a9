/*
 * Plain JVM tests, with no Robolectric runner, of the data layer's pure rules. They cover
 * projection and distance, bounding boxes, polylines, track replay, clustering, saved places,
 * camera state, layer sets, formatters, mark tweening and maneuver text. Each test feeds fixed
 * values and asserts worked results.
 */
package `fun`.harshit.keelmaps.data

import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DataRulesTest {
    @Test
    fun geoProjectsAndMeasures() {
        val z = 5.0
        // Projecting to world coordinates and back at zoom 5 returns the input within 1e-9
        // degrees.
        assertEquals(12.34, Geo.latFromWorldY(Geo.worldY(12.34, z), z), 1e-9)
        assertEquals(-77.1, Geo.lonFromWorldX(Geo.worldX(-77.1, z), z), 1e-9)
        // One degree of latitude along a meridian is about 111,195 m, checked within 5 m.
        assertEquals(111_195.0, Geo.haversineM(LatLon(0.0, 0.0), LatLon(1.0, 0.0)), 5.0)
        assertEquals(90.0, Geo.bearing(LatLon(0.0, 0.0), LatLon(0.0, 1.0)), 1e-6)
        // The interpolation takes the short way across north: halfway from 350 to 10 is 0, not
        // 180.
        assertEquals(0.0, Geo.lerpAngle(350.0, 10.0, 0.5), 1e-9)
        assertEquals(3.0, Geo.zoomFor(Bbox(0.0, 0.0, 1.0, 1.0), 0, 100), 0.0)
        assertEquals(3.0, Geo.zoomFor(Bbox(-10.0, 0.0, 10.0, 90.0), 512, 4000), 1e-9)
    }

    @Test
    fun bboxRules() {
        // A latitude of 99 is dropped, so a list holding only that point gives no box.
        assertNull(Bbox.of(listOf(LatLon(99.0, 0.0))))
        // Fields run minLat, minLon, maxLat, maxLon: the two valid points give 1..3 by 2..4, and
        // the bad point is ignored.
        assertEquals(Bbox(1.0, 2.0, 3.0, 4.0), Bbox.of(listOf(LatLon(3.0, 2.0), LatLon(1.0, 4.0), LatLon(99.0, 0.0))))
        assertEquals(Bbox(1.0, 2.0, 3.0, 4.0), Bbox.parse(Bbox(1.0, 2.0, 3.0, 4.0).param()))
        // minLat 3 above maxLat 1 is rejected.
        assertNull(Bbox.parse("3,2,1,4"))
        // Snapping to a 0.5 grid grows outward: 0.1, 0.2 → 0, 0.9 → 1.0 and 0.3 → 0.5, which the
        // test doubles to compare as 1.0.
        assertEquals(Bbox(0.0, 0.0, 1.0, 1.0), Bbox(0.1, 0.2, 0.9, 0.3).snapped(0.5).let { Bbox(it.minLat, it.minLon, it.maxLat, it.maxLon * 2) })
        // Doubling about the centre gives latitudes -160..160, clamped to ±85, and longitudes
        // -20..20.
        assertEquals(Bbox(-85.0, -20.0, 85.0, 20.0), Bbox(-80.0, -10.0, 80.0, 10.0).scaled(2.0))
        assertTrue(Bbox(0.0, 0.0, 2.0, 2.0).covers(Bbox(0.5, 0.5, 1.0, 1.0)))
        // A point on the max-latitude edge counts as inside.
        assertTrue(Bbox(0.0, 0.0, 2.0, 2.0).contains(LatLon(2.0, 0.0)))
        // 1000 m / 111,195 m per degree ≈ 0.009 degrees of latitude either side of the centre.
        assertEquals(0.009, Bbox.around(LatLon(0.0, 0.0), 1000.0).latSpan / 2, 1e-4)
    }

    @Test
    fun polylineRoundTripsAndStopsAtBadInput() {
        val pts = listOf(LatLon(38.5, -120.2), LatLon(40.7, -120.95), LatLon(43.252, -126.453))
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", Polyline.encode(pts, 5))
        assertEquals(pts, Polyline.decode(Polyline.encode(pts, 6), 6))
        // A truncated string stops after the last complete point instead of failing.
        assertEquals(listOf(LatLon(38.5, -120.2)), Polyline.decode("_p~iF~ps|U_ul", 5))
        assertEquals(pts, Polyline.decodeAuto(Polyline.encode(pts, 5), 5))
        // decodeAuto gets the points back both with an explicit precision of 5 and with no
        // precision on a precision-6 string.
        assertEquals(pts, Polyline.decodeAuto(Polyline.encode(pts, 6)))
    }

    @Test
    fun trailReplaysATrack() {
        val t = listOf(TrackPoint(LatLon(0.0, 0.0), 1000), TrackPoint(LatLon(0.0, 1.0), 3000), TrackPoint(LatLon(0.0, 2.0), 5000, speedMs = 7.0))
        // 1500 is a quarter of the way from 1000 to 3000, so longitude 0.25.
        assertEquals(LatLon(0.0, 0.25), Trail.positionAt(t, 1500))
        // Times past the end clamp to the last point.
        assertEquals(LatLon(0.0, 2.0), Trail.positionAt(t, 9000))
        // At the end the recorded speed of 7 is used.
        assertEquals(7.0, Trail.speedAt(t, 9000)!!, 0.0)
        // Without a recorded speed the value is segment distance over its 2 s.
        assertEquals(Geo.haversineM(t[0].point, t[1].point) / 2, Trail.speedAt(t, 2000)!!, 1e-6)
        // upTo adds an interpolated point at the cut time (lon 0.5 at 2000).
        assertEquals(listOf(t[0], TrackPoint(LatLon(0.0, 0.5), 2000)), Trail.upTo(t, 2000))
        // A cut exactly on a recorded time adds no extra point.
        assertEquals(t.take(2), Trail.upTo(t, 3000))
        // 3000 is halfway through 1000..5000, and timeAt inverts that.
        assertEquals(0.5f, Trail.fraction(t, 3000), 0f)
        assertEquals(3000, Trail.timeAt(t, 0.5f))
        val close = listOf(TrackPoint(LatLon(0.0, 0.0), 0), TrackPoint(LatLon(0.0, 0.00001), 1), TrackPoint(LatLon(0.0, 1.0), 2))
        // A point about a metre from its neighbour is thinned out.
        assertEquals(listOf(close[0], close[2]), Trail.thin(close))
        val rough = listOf(TrackPoint(LatLon(0.0, 0.0), 0, 500.0), TrackPoint(LatLon(0.0, 1.0), 1, 10.0))
        assertEquals(rough, Trail.usable(rough))
    }

    @Test
    fun clustersGroupByCellAndSplitWhenZoomedIn() {
        // Builds a news item at a given latitude; the millisecond value orders items within a
        // group.
        fun item(id: String, lat: Double, ms: Long) =
            NewsItem(id, id, "", ms, LatLon(lat, 77.0), "", NewsCategory.of(null), "", null)
        val items = listOf(item("a", 12.0, 1), item("b", 12.0001, 2), item("c", 30.0, 3))
        // At zoom 5 the two points 0.0001 degrees apart share a group, and the far one stands
        // alone.
        val groups = Clusters.cluster(items, 5.0)
        assertEquals(2, groups.size)
        // The item with the larger time value leads its group.
        assertEquals("b", groups[0].top.id)
        assertEquals(listOf("b", "a"), groups[0].items.map { it.id })
        // A lone item's key is "n:" followed by its id.
        assertEquals("n:c", groups[1].key)
        // At zoom 15 all three split apart.
        assertEquals(3, Clusters.cluster(items, 15.0).size)
    }

    @Test
    fun savedPlacesMergeWithin25Metres() {
        val home = SavedPlace("Home", LatLon(12.0, 77.0), "Street", 5)
        // 0.0001 degrees of latitude is about 11 m, within 25 m, so the new entry replaces the old
        // and keeps the new name.
        val list = SavedPlaces.add(listOf(home), SavedPlace("Home again", LatLon(12.0001, 77.0)))
        assertEquals(listOf("Home again"), list.map { it.name })
        assertEquals(listOf(home), SavedPlaces.decode(SavedPlaces.encode(listOf(home))))
        assertTrue(SavedPlaces.has(list, LatLon(12.0, 77.0)))
        assertTrue(SavedPlaces.remove(list, LatLon(12.0, 77.0)).isEmpty())
        assertTrue(SavedPlaces.decode("not json").isEmpty())
        // An entry without a name gets the default "Saved place".
        assertEquals("Saved place", SavedPlaces.decode("""[{"lat":1,"lon":2}]""").single().name)
    }

    @Test
    fun cameraStateEncodesAndSanitises() {
        val c = CameraState(12.5, 190.0, 30.0, -90.0, 80.0).sane()
        // Longitude 190 wraps to -170, zoom 30 clamps to 21, bearing -90 becomes 270 and tilt 80
        // clamps to 60.
        assertEquals(CameraState(12.5, -170.0, 21.0, 270.0, 60.0), c)
        assertEquals(c, CameraState.decode(c.encode()))
        // Three fields suffice, and the rest take their defaults.
        assertEquals(CameraState(1.0, 2.0, 3.0), CameraState.decode("1|2|3"))
        assertNull(CameraState.decode("1|2"))
        // A NaN latitude is replaced by the default camera's.
        assertEquals(CameraState.DEFAULT.lat, CameraState(Double.NaN, 0.0, 1.0).sane().lat, 0.0)
    }

    @Test
    fun cameraHolderBuffersOnlyTheNewestCommand() {
        val h = CameraHolder()
        h.flyTo(LatLon(1.0, 2.0))
        h.flyTo(LatLon(89.0, 3.0), 30.0)
        val seen = mutableListOf<CameraCommand>()
        h.attach { seen += it }
        // Only the newest fly-to is kept, delivered on attach with latitude 89 clamped to 85 and
        // zoom 30 to 21.
        assertEquals(listOf(CameraCommand.FlyTo(85.0, 3.0, 21.0)), seen)
        assertFalse(h.hasPending)
        // After detach, commands are buffered again.
        h.detach(); h.resetNorth()
        assertTrue(h.hasPending)
    }

    @Test
    fun mapLayersEncodeAndDecode() {
        // null gives the default set, while an empty string means no layers.
        assertEquals(setOf(MapLayer.Places), MapLayer.decode(null))
        assertTrue(MapLayer.decode("").isEmpty())
        // Unknown names are dropped and repeats merge.
        assertEquals(setOf(MapLayer.Heat, MapLayer.News), MapLayer.decode("heat,bogus,news,heat"))
        assertEquals(setOf(MapLayer.Flights, MapLayer.Ships), MapLayer.decode(MapLayer.encode(setOf(MapLayer.Flights, MapLayer.Ships))))
    }

    @Test
    fun formattersRoundAsTheyPromise() {
        // 347 → 350 (nearest 10 m), 1400 → 1.4 km, 12,400 → 12 km, and a negative distance gives
        // an empty string.
        assertEquals(listOf("42 m", "350 m", "1.4 km", "12 km", ""), listOf(42.0, 347.0, 1400.0, 12_400.0, -1.0).map { Fmt.distance(it) })
        // 3570 s is 59.5 min, which reads as 1 h.
        assertEquals(listOf("under a minute", "1 min", "1 h", "3 h 20 min", "2 d 3 h"), listOf(10.0, 40.0, 3570.0, 12_000.0, 183_600.0).map { Fmt.duration(it) })
        // 812 m ≈ 2664 ft, shown to the nearest hundred.
        assertEquals("812 m (2,700 ft)", Fmt.altitude(812.0))
        // -10 is normalised to 350, which reads N.
        assertEquals(listOf("N", "N", "W", "NE"), listOf(350.0, -10.0, 270.0, 45.0).map { Fmt.compass(it) })
        val now = 100_000_000_000L
        // A future time reads "just now", and 50 s reads as 1 min.
        assertEquals(listOf("just now", "1 min ago", "2 h ago", "2 months ago"), listOf(now + 5000, now - 50_000, now - 7_200_000, now - 60L * 86_400_000).map { Fmt.ago(it, now) })
        // A zero timestamp gives an empty clock.
        assertEquals("", Fmt.clock(0))
        // 90,000,000 ms is 25 h, so the UTC clock reads 01:00 on the day after the epoch.
        assertEquals("Fri 2 Jan 01:00", Fmt.day(86_400_000, ZoneOffset.UTC) + " " + Fmt.clock(90_000_000, ZoneOffset.UTC))
        // 0.55 rounds up to one decimal.
        assertEquals("0.6 kn", Fmt.speedKnots(0.55))
        assertEquals("3 visits", Fmt.visits(3))
    }

    @Test
    fun markTweenerGlidesAndSnaps() {
        val tw = MarkTweener()
        tw.setTargets(listOf(Mark("a", 0.0, 0.0, 350.0), Mark("b", 0.0, 0.0, 0.0)))
        // A full frame settles the marks on their first targets.
        tw.frame(1f)
        tw.setTargets(listOf(Mark("a", 1.0, 1.0, 10.0, cls = 2), Mark("b", 10.0, 0.0, 0.0)))
        val half = tw.frame(0.5f).associateBy { it.id }
        // Halfway from heading 350 to 10 is 0 by the short way, and the new class 2 applies at
        // once.
        assertEquals(Mark("a", 0.5, 0.5, 0.0, 2), half["a"])
        // The 10-degree jump is not tweened: mark b already sits at its target halfway through.
        assertEquals(10.0, half["b"]!!.lat, 0.0)
    }

    @Test
    fun maneuversReadAsSentences() {
        // Maneuver types match regardless of case.
        assertEquals("Make a sharp left onto A", Maneuvers.describe("Sharp Left", "A"))
        assertEquals("Head out on B", Maneuvers.describe("depart", "B"))
        assertEquals("Make a U-turn", Maneuvers.describe("uturn", "C"))
        // With no street name the "onto" part is dropped.
        assertEquals("Take the roundabout", Maneuvers.describe("roundabout left", null))
    }
}

/*
 * Unit tests of MapsJson, the lenient reader that turns server JSON of varying shapes into points,
 * times, routes, places and live feed rows. Inputs are literal strings, parsed by j into any
 * JsonElement or by o into a JsonObject, and each test feeds one reader with the shapes it must
 * accept and the rows it must drop.
 */
package `fun`.harshit.keelmaps.data

import java.time.ZoneOffset
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MapsJsonTest {
    private fun j(s: String) = Json.parseToJsonElement(s)
    private fun o(s: String) = j(s) as JsonObject

    @Test
    fun lenientReadersTryKeysInOrder() {
        // str skips the blank a and the text 'null' in b; num skips 'NaN' and trims ' 12.5 '; bool
        // passes over 'maybe' and reads 'YES' as true, while the number 0 reads as false.
        val row = o("""{"a":" ","b":"null","c":"x","n":" 12.5 ","m":"NaN","y":"YES","z":"maybe","f":0}""")
        assertEquals("x", MapsJson.str(row, "a", "b", "c"))
        assertEquals(12.5, MapsJson.num(row, "m", "n")!!, 0.0)
        assertEquals(true, MapsJson.bool(row, "z", "y"))
        assertEquals(false, MapsJson.bool(row, "f"))
        assertNull(MapsJson.str(o("""{"a":null}"""), "a"))
    }

    @Test
    fun timesReadSecondsMillisAndText() {
        // 1_700_000_000 is read as seconds and multiplied by 1000; 1_700_000_000_123 is taken as
        // milliseconds already.
        assertEquals(1_700_000_000_000, MapsJson.time(JsonPrimitive(1_700_000_000)))
        assertEquals(1_700_000_000_123, MapsJson.time(JsonPrimitive(1_700_000_000_123)))
        assertEquals(1_700_000_000_000, MapsJson.time(JsonPrimitive("1700000000")))
        assertEquals(86_400_000, MapsJson.time(JsonPrimitive("1970-01-02T00:00:00Z")))
        assertEquals(86_400_000, MapsJson.time(JsonPrimitive("1970-01-02T01:00:00+01:00")))
        // Text without an offset is read in the zone given; a negative or unreadable time becomes
        // 0, and a zero under a falls through to b, whose 2 s give 2000 ms.
        assertEquals(86_400_000, MapsJson.time(JsonPrimitive("1970-01-02 00:00:00"), ZoneOffset.UTC))
        assertEquals(0, MapsJson.time(JsonPrimitive(-5)))
        assertEquals(0, MapsJson.time(JsonPrimitive("yesterday")))
        assertEquals(2000, MapsJson.time(o("""{"a":0,"b":2}"""), "a", "b"))
    }

    @Test
    fun pointsFromObjectsArraysAndText() {
        // Arrays are [lon, lat, altitude], text is 'lat, lon', and objects may nest the point
        // under geometry.coordinates.
        assertEquals(LatLon(10.0, 20.0), MapsJson.point(j("""{"latitude":10,"lng":20}""")))
        assertEquals(LatLon(10.0, 20.0), MapsJson.point(j("""[20,10,300]""")))
        assertEquals(LatLon(10.0, 20.0), MapsJson.point(j(""""10, 20"""")))
        assertEquals(LatLon(10.0, 20.0), MapsJson.point(j("""{"geometry":{"coordinates":[20,10]}}""")))
        // A latitude of 100 is out of range and gives null without falling back to the valid
        // coordinates; three numbers in text also give null.
        assertNull(MapsJson.point(j("""{"lat":100,"lon":20,"coordinates":[20,10]}""")))
        assertNull(MapsJson.point(j(""""1,2,3"""")))
        assertEquals(LatLon(1.0, 2.0), MapsJson.pointOf(o("""{"center":{"lat":1,"lon":2}}""")))
    }

    @Test
    fun routesDecodePolylinesOfUnknownPrecision() {
        val line = listOf(LatLon(12.97, 77.59), LatLon(12.98, 77.60), LatLon(12.99, 77.62))
        // Decoding with no format hint must land within 1e-5 of the encoded points, whether they
        // were written at precision 5 or 6.
        val five = Polyline.encode(line, 5)
        val six = Polyline.encode(line, 6)
        val near = LatLon(12.97, 77.59)
        for (enc in listOf(five, six)) {
            val r = MapsJson.routes(o("""{"routes":[{"geometry":"$enc","duration":60}]}"""), near).single()
            assertEquals(12.97, r.geometry.first().lat, 1e-5)
            assertEquals(77.62, r.geometry.last().lon, 1e-5)
            // No distance given: the sum of the segments.
            assertEquals(Geo.haversineM(line[0], line[1]) + Geo.haversineM(line[1], line[2]), r.distanceM, 1.0)
        }
        // A route may be the top-level object itself; geometry_format names the precision and
        // distance_m is taken as given, 9 m here.
        val hinted = MapsJson.routes(o("""{"geometry":"$five","geometry_format":"polyline5","distance_m":9}"""))
        assertEquals(9.0, hinted.single().distanceM, 0.0)
        assertEquals(3, hinted.single().geometry.size)
        // Fewer than two points: dropped.
        assertTrue(MapsJson.routes(o("""{"routes":[{"geometry":{"coordinates":[[77.5,12.9]]}}]}""")).isEmpty())
    }

    @Test
    fun routeStepsComeFromLegsAndDescribeManeuvers() {
        // A maneuver object with type turn, modifier left and a street name is worded 'Turn left
        // onto MG Road'; a bare maneuver string uses the step's own instruction.
        val r = MapsJson.routes(o("""{"routes":[{"geometry":{"type":"LineString","coordinates":[[77.5,12.9],[77.6,13.0]]},
            "duration_traffic_s":90,
            "legs":[{"steps":[{"maneuver":{"type":"turn","modifier":"left","location":[77.55,12.95]},"name":"MG Road","distance":120},
                              {"maneuver":"arrive","instruction":"You are there"}]}]}]}""")).single()
        assertEquals(listOf("Turn left onto MG Road", "You are there"), r.steps.map { it.instruction })
        assertEquals(LatLon(12.95, 77.55), r.steps[0].location)
        assertEquals(90.0, r.trafficDurationS!!, 0.0)
    }

    @Test
    fun searchAndReverseReadFeaturesAndAddresses() {
        // The second feature has no point and is dropped; display_name is cut at its first comma,
        // and a reverse answer with only text puts the place at (0, 0).
        val hits = MapsJson.search(o("""{"features":[{"geometry":{"coordinates":[77.6,12.9]},
            "properties":{"display_name":"Cubbon Park, Bengaluru","kind":"park","distance_m":40}},{"name":"no point"}]}"""))
        assertEquals(1, hits.size)
        assertEquals("Cubbon Park", hits[0].name)
        assertEquals(40.0, hits[0].distanceM!!, 0.0)
        assertEquals("Home", MapsJson.reverse(o("""{"result":{"name":"Home","lat":1,"lon":2}}"""))!!.name)
        val text = MapsJson.reverse(o("""{"display_name":"Somewhere, Earth"}"""))!!
        assertEquals(LatLon(0.0, 0.0), text.point)
        assertEquals("Somewhere", text.name)
    }

    @Test
    fun rowsLookOneLevelDown() {
        // Rows are found under data.items; the bare number 2 is not a row, and a number as the
        // whole body gives none.
        assertEquals(1, MapsJson.rows(o("""{"data":{"items":[{"a":1},2]}}"""), "items").size)
        assertTrue(MapsJson.rows(j("3"), "items").isEmpty())
    }

    @Test
    fun liveFeedsSkipRowsWithoutIdOrPoint() {
        // hex becomes the lower-case icao24, the callsign is trimmed and ground '1' reads as true;
        // the row without an id is skipped.
        val planes = MapsJson.aircraft(o("""{"states":[{"hex":"ABC123","callsign":" AI101 ","lat":1,"lon":2,"ground":"1",
            "vrate":-3,"type":"A320"},{"lat":1,"lon":2}]}"""))
        assertEquals("abc123", planes.single().icao24)
        assertEquals("AI101", planes.single().callsign)
        assertTrue(planes.single().onGround)
        assertEquals("A320", planes.single().aircraftType)
        // Ship ts is in seconds, so 5 becomes 5000 ms. Of the three stories only A is kept.
        val ships = MapsJson.vessels(j("""[{"mmsi":"1","lat":1,"lon":2,"dest":"Goa","ts":5},{"mmsi":"2"}]"""))
        assertEquals("Goa", ships.single().destination)
        assertEquals(5000, ships.single().updatedMs)
        val news = MapsJson.news(j("""[{"title":"A","url":"u","lat":1,"lon":2,"image_url":"i"},{"title":"B","url":"u","lat":1,"lon":2},{"title":"C"}]"""))
        assertEquals(listOf("A"), news.map { it.title })
        assertEquals("i", news.single().imageUrl)
    }

    @Test
    fun heatAndHistoryRules() {
        // Heat arrays are [lat, lon, weight], unlike point arrays: [10,20,-2] clamps to weight 0,
        // [10,20] defaults to 1, the feature's count gives 4, and [100,0] is dropped.
        val heat = MapsJson.heat(o("""{"cells":[[10,20,-2],[10,20],{"type":"Feature","geometry":{"coordinates":[20,10]},"properties":{"count":4}},[100,0]]}"""))
        assertEquals(listOf(0.0, 1.0, 4.0), heat.map { it.weight })
        assertTrue(heat.all { it.point == LatLon(10.0, 20.0) })
        // Points come back sorted by time in ms, and the one without a position is dropped.
        val track = MapsJson.history(o("""{"points":[{"lat":1,"lon":1,"ts":20},{"lat":2,"lon":2,"ts":10},{"ts":5}]}"""))
        assertEquals(listOf(10_000L, 20_000L), track.map { it.atMs })
    }

    @Test
    fun placesAndVisitEventsGroupByCell() {
        // kind coffee_shop names the place 'Coffee shop', a visit_count of 0 still counts as 1, 2
        // dwell minutes become 120 s and last_visit 7 becomes 7000 ms.
        val places = MapsJson.places(o("""{"places":[{"kind":"coffee_shop","lat":1,"lon":2,"visit_count":0,"dwell_minutes":2,"last_visit":7}]}"""))
        assertEquals(VisitedPlace("Coffee shop", LatLon(1.0, 2.0), 1, 120.0, 7000), places.single())
        // The first two events lie about 0.0002° apart and merge: 2 visits, 5 + 10 = 15 minutes or
        // 900 s, last at 20 s, named by the label; the third stands alone with a non-blank name.
        val visits = MapsJson.visitEvents(o("""{"events":[
            {"ts":10,"payload":{"lat":12.9701,"lon":77.5901,"dwell_minutes":5}},
            {"ts":20,"payload":{"lat":12.9703,"lon":77.5903,"label":"Office","dwell_minutes":10}},
            {"ts":30,"payload":{"lat":13.5,"lon":77.0}}]}"""))
        assertEquals(2, visits.size)
        assertEquals("Office", visits[0].name)
        assertEquals(2, visits[0].visits)
        assertEquals(900.0, visits[0].totalDwellS, 0.0)
        assertEquals(20_000, visits[0].lastAtMs)
        assertFalse(visits[1].name.isBlank())
    }
}

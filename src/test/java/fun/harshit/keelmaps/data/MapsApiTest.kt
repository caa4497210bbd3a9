/*
 * Exercises MapsApi, MapsModel and ApiClient over real HTTP against one KeelServer started for the
 * whole class, whose base URL travels in the keel.server system property. Before each test, signIn
 * registers the KeelSignIn provider, resolves the token into MapsEnv and clears any forced places
 * status. Tests that point keel.server at a local server of their own restore the old value in a
 * finally block, so later tests reach the shared server again. Methods run in name order, so the
 * zz_ test comes last.
 */
package `fun`.harshit.keelmaps.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import core.ApiClient
import `fun`.harshit.keelmaps.MapsEnv
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.Executors
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import android.os.Looper
import `fun`.harshit.keelmaps.ui.MapsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.HttpException
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.KeelServer
import stubs.KeelSignIn

/** MapsApi over real HTTP against the server stand-in, signed in through the launcher stand-in. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MapsApiTest {
    companion object {
        /**
         * Built with the token that signIn then expects MapsEnv.token to resolve to.
         */
        val server = KeelServer("dev-token")

        @BeforeClass @JvmStatic fun start() {
            // start() returns the base URL; the tests that swap servers rely on requests following
            // this property.
            System.setProperty("keel.server", server.start())
        }

        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    private val bengaluru = Bbox(12.8, 77.4, 13.2, 77.8)

    @Before fun signIn() {
        MapsEnv.init(ApplicationProvider.getApplicationContext<Application>())
        Robolectric.setupContentProvider(KeelSignIn::class.java, "fun.harshit.keel.token")
        assertTrue(MapsEnv.resolveToken())
        assertEquals("dev-token", MapsEnv.token)
        // The places test leaves this at 500; null makes the server answer places normally again.
        server.placesStatus = null
    }

    @Test fun liveLayersAreFilteredByTheBox() = runBlocking {
        assertEquals(listOf("AIC501"), MapsApi.flights(bengaluru).map { it.callsign })
        assertEquals(listOf("JALA USHA", "SAGAR KANYA"), MapsApi.ships(Bbox(18.5, 72.5, 19.5, 73.0)).map { it.name }.sorted())
        assertEquals(listOf("n1", "n2", "n3"), MapsApi.news(bengaluru).map { it.id })
        // hours = 1 narrows the three stories to n1, and limit = 1 caps the count at one.
        assertEquals(listOf("n1"), MapsApi.news(bengaluru, hours = 1).map { it.id })
        assertEquals(1, MapsApi.news(bengaluru, limit = 1).size)
    }

    @Test fun historyAndHeatKeepToTheTimeWindow() = runBlocking {
        val zone = ZoneId.systemDefault()
        // Local midnight in epoch ms; the window ends at start + 86_400_000 - 1, the day's last
        // millisecond, so yesterday runs from start - 86_400_000 to start - 1.
        val start = LocalDate.now(zone).atStartOfDay(zone).toInstant().toEpochMilli()
        val today = MapsApi.history(start, start + 86_400_000 - 1)
        assertEquals(6, today.size)
        // 480 * 60_000 ms after midnight is 08:00, today's earliest point.
        assertEquals(start + 480 * 60_000, today.first().atMs)
        assertEquals(3, MapsApi.history(start - 86_400_000, start - 1).size)
        // Both calls cover today; the third argument changes how points are grouped, yet the total
        // weight stays 6.0, and at 2 all six fall into a single cell.
        val fine = MapsApi.heat(start, start + 86_400_000 - 1, 16)
        val coarse = MapsApi.heat(start, start + 86_400_000 - 1, 2)
        assertEquals(6.0, fine.sumOf { it.weight }, 0.0)
        assertEquals(listOf(6.0), coarse.map { it.weight })
    }

    @Test fun searchRanksByNameThenDistanceAndKeepsTheLimit() = runBlocking {
        // The query is trimmed and both palaces match by name, so distance decides: from (12.3,
        // 76.6) Mysore Palace leads, from (13.0, 77.6) Bangalore Palace does, and limit = 1 keeps
        // only it.
        val nearMysore = MapsApi.search(" palace ", LatLon(12.3, 76.6))
        assertEquals(listOf("Mysore Palace", "Bangalore Palace"), nearMysore.map { it!!.name })
        assertEquals(listOf("Bangalore Palace"), MapsApi.search("palace", LatLon(13.0, 77.6), limit = 1).map { it!!.name })
        assertEquals("Lalbagh Botanical Garden", MapsApi.search("lal", null).first()!!.name)
        assertEquals("Cubbon Park", MapsApi.reverse(LatLon(12.9765, 77.5930))!!.name)
    }

    /** Runs [first], then [then] once the first request has reached a server that holds its answer back. */
    private fun withTheFirstAnswerLate(first: MapsModel.() -> Unit, then: MapsModel.() -> Unit): MapsModel {
        val arrived = CountDownLatch(1)
        val target = System.getProperty("keel.server")
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Without its own executor the server would run handlers on one thread, so the second
        // request would wait out the first one's 1500 ms sleep.
        slow.executor = Executors.newCachedThreadPool()
        // Only the first request is held; each is forwarded upstream with its Authorization
        // header, and the upstream status and body come back unchanged.
        slow.createContext("/") { ex ->
            if (arrived.count > 0) { arrived.countDown(); Thread.sleep(1500) }
            val c = URL(target + ex.requestURI).openConnection() as HttpURLConnection
            c.setRequestProperty("Authorization", ex.requestHeaders.getFirst("Authorization"))
            val body = c.inputStream.readBytes()
            ex.sendResponseHeaders(c.responseCode, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        slow.start()
        System.setProperty("keel.server", "http://127.0.0.1:${slow.address.port}")
        try {
            val model = MapsModel(CoroutineScope(Dispatchers.Main))
            model.first()
            // Idling the main looper starts the request launched by first; the latch then confirms
            // it reached the proxy within 5 s.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(arrived.await(5, TimeUnit.SECONDS))
            model.then()
            // About 2 s of idling in 50 ms steps, past the 1500 ms hold, so the late answer is
            // delivered before the model is checked.
            repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            return model
        } finally {
            System.setProperty("keel.server", target)
            slow.stop(0)
        }
    }

    @Test fun aLateAnswerForAnOlderSearchOrDayIsDropped() {
        // The cafe answer lands after the palace one and must not replace it or leave searching
        // set.
        val searched = withTheFirstAnswerLate({ runSearch("cafe") }, { runSearch("palace") })
        assertEquals(setOf("Bangalore Palace", "Mysore Palace"), searched.results.map { it.name }.toSet())
        assertFalse(searched.searching)
        // 3 is yesterday's point count: today's late answer must be dropped once shiftDay(-1) has
        // asked for yesterday.
        assertEquals(3, withTheFirstAnswerLate({ loadDay() }, { shiftDay(-1) }).dayPoints.size)
    }

    @Test fun routesFollowTheRoadsWithSteps() = runBlocking {
        val routes = MapsApi.route(LatLon(12.9990, 77.5920), LatLon(12.9350, 77.6240), TravelMode.Walk)
        assertTrue(routes.size in 1..3)
        val best = routes.first()
        assertEquals(LatLon(12.9990, 77.5920), best.geometry.first())
        assertEquals("Head out on Palace Road", best.steps.first().instruction)
        assertEquals("You have arrived", best.steps.last().instruction)
        // Walking time is distance at 5 km/h, 5 / 3.6 ≈ 1.39 m/s: 1000 m gives about 720 s, and 2
        // s either way is allowed.
        assertEquals(best.distanceM / (5 / 3.6), best.durationS, 2.0)
        assertTrue(MapsApi.route(LatLon(12.999, 77.592), LatLon(18.92, 72.83), TravelMode.Drive).isEmpty())
    }

    @Test fun placesFallBackToVisitEventsOnlyOn404And501() = runBlocking {
        assertEquals(setOf("Vidhana Soudha", "Brigade Road Cafe", "Koramangala Office"), MapsApi.places().map { it.name }.toSet())
        // 404 and 501 each yield visit events instead: three places, the first visited twice. A
        // 500 is thrown, and missing says no.
        for (code in listOf(404, 501)) {
            server.placesStatus = code
            val visits = MapsApi.places()
            assertEquals(3, visits.size)
            assertEquals(2, visits.first().visits)
        }
        server.placesStatus = 500
        try {
            MapsApi.places(); fail()
        } catch (e: HttpException) {
            assertEquals(500, e.code)
            assertFalse(MapsApi.missing(e))
        }
    }

    @Test fun errorsBecomeFriendlyMessages() {
        // 404 and 501 count as missing; 401 and 403 share one sign-in message, 404 names the
        // subject given, and friendlyShips has its own 501 text but words 404 as 'ships on the
        // map'.
        fun http(code: Int) = HttpException(code, "HTTP $code")
        assertTrue(MapsApi.missing(http(404)) && MapsApi.missing(http(501)))
        assertEquals("Keel could not sign in to your server. Open the Keel launcher once and try again.", MapsApi.friendly(http(401), "x"))
        assertEquals(MapsApi.friendly(http(401), "x"), MapsApi.friendly(http(403), "x"))
        assertEquals("Your server does not have flights yet. It is being built; try again later.", MapsApi.friendly(http(404), "flights"))
        assertEquals("Your server asked Keel Maps to slow down. Try again in a minute.", MapsApi.friendly(http(429), "x"))
        assertEquals("Your server is busy or restarting. Try again in a minute.", MapsApi.friendly(http(503), "x"))
        assertEquals("Ships need a free aisstream key on your server.", MapsApi.friendlyShips(http(501)))
        assertEquals(MapsApi.friendly(http(404), "ships on the map"), MapsApi.friendlyShips(http(404)))
        assertEquals("Could not load x.", MapsApi.friendly(IOException(), "x"))
    }

    @Test fun theClientSignsRefusesAndReportsBodiesThatAreNotJson() = runBlocking {
        // A supplier that returns null is refused with 401; with dev-token, an unknown path gives
        // 404.
        val unsigned = ApiClient({ null }, File("unused"))
        try {
            unsigned.getJson("/actions/maps/places", false); fail()
        } catch (e: HttpException) {
            assertEquals(401, e.code)
        }
        val signed = ApiClient({ "dev-token" }, File("unused"))
        try {
            signed.getJson("/actions/nothing", false); fail()
        } catch (e: HttpException) {
            assertEquals(404, e.code)
        }
        val html = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers 200 with the 6-byte body '<html>', which is not JSON, so flights
        // throws an IOException that friendly words as 'not flights yet'.
        html.createContext("/") { ex -> ex.sendResponseHeaders(200, 6); ex.responseBody.use { it.write("<html>".toByteArray()) } }
        html.start()
        val before = System.getProperty("keel.server")
        System.setProperty("keel.server", "http://127.0.0.1:${html.address.port}")
        try {
            MapsApi.flights(bengaluru); fail()
        } catch (e: IOException) {
            assertEquals("Your server sent something that is not flights yet.", MapsApi.friendly(e, "flights"))
        } finally {
            html.stop(0)
            System.setProperty("keel.server", before)
        }
    }

    @Test fun zz_theCacheServesTheLastAnswerWhenTheServerIsGone() = runBlocking {
        // Stopping this separate KeelServer leaves the shared one running; afterwards places
        // returns an answer equal to the one it got before, while flights throws IOException.
        val gone = KeelServer("dev-token")
        val before = System.getProperty("keel.server")
        System.setProperty("keel.server", gone.start())
        try {
            val fresh = MapsApi.places()
            gone.stop()
            assertEquals(fresh, MapsApi.places())
            try {
                MapsApi.flights(bengaluru); fail()
            } catch (e: IOException) {
            }
        } finally {
            System.setProperty("keel.server", before)
        }
    }
}

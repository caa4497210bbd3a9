/*
 * Drives MapController on a Robolectric activity against a MapView laid out at 1000×1000 pixels,
 * collecting its tap, viewport and style callbacks into lists. setUp loads a light style and idles
 * the main looper, so each test begins with the map handed out and the style loaded.
 * drawEverything feeds one of each overlay at its own offset from a fixed centre, setVisible picks
 * which layers show, and the ids helper reads back what each layer shows through
 * queryRenderedFeatures over the whole view. Touches become screen points through the map's own
 * projection, so tap results follow the map's current camera.
 */
package `fun`.harshit.keelmaps.ui.map

import android.app.Activity
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import `fun`.harshit.keelmaps.data.Aircraft
import `fun`.harshit.keelmaps.data.CameraHolder
import `fun`.harshit.keelmaps.data.CameraState
import `fun`.harshit.keelmaps.data.HeatPoint
import `fun`.harshit.keelmaps.data.LatLon
import `fun`.harshit.keelmaps.data.MapLayer
import `fun`.harshit.keelmaps.data.NewsCategory
import `fun`.harshit.keelmaps.data.NewsCluster
import `fun`.harshit.keelmaps.data.NewsItem
import `fun`.harshit.keelmaps.data.Route
import `fun`.harshit.keelmaps.data.SavedPlace
import `fun`.harshit.keelmaps.data.Vessel
import `fun`.harshit.keelmaps.data.VesselKind
import `fun`.harshit.keelmaps.data.VisitedPlace
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class MapControllerTest {
    private val centre = LatLon(12.97, 77.60)
    /**
     * Shared with the controller; the camera test moves the map through its flyTo and fit, then
     * checks both the map and the holder's state.
     */
    private val camera = CameraHolder(CameraState(centre.lat, centre.lon, 12.0))
    private lateinit var view: MapView
    private lateinit var map: MapLibreMap
    private lateinit var controller: MapController
    private val taps = mutableListOf<MapTap>()
    private val viewports = mutableListOf<Viewport>()
    private val styles = mutableListOf<StyleEvent>()

    /**
     * Runs the main-looper tasks due within ms and advances the paused clock. The map posts its
     * hand-out, its style load and its delayed idle reports there, so none of them arrive until
     * this runs.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun at(dLat: Double, dLon: Double) = LatLon(centre.lat + dLat, centre.lon + dLon)
    /**
     * Queries the whole view, so any shown feature counts. A feature with an id property gives
     * that id, and any other gives its geometry type, such as Point or LineString. A hidden layer
     * and a missing layer both give an empty list.
     */
    private fun ids(layer: String) = map.queryRenderedFeatures(RectF(0f, 0f, 1000f, 1000f), layer)
        .map { if (it.hasProperty("id")) it.getStringProperty("id") else it.geometry()!!.type() }

    @Before fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = MapView(activity)
        activity.setContentView(view)
        // Fixes the view at 1000×1000 so the projection uses these sizes rather than the
        // display's, which keeps screen points and the query box consistent.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 1000)
        controller = MapController(activity, view, camera)
        controller.onTap = { taps += it }
        controller.onViewport = { viewports += it }
        controller.onStyle = { styles += it }
        controller.loadStyle("https://tiles.example/tiles/style-light.json")
        view.getMapAsync { map = it }
        // Lets the posted map hand-out and the style load run before any test starts; the first
        // test checks that Loaded was reported once.
        idle()
        idle()
    }

    /**
     * Only the id and the position vary between items.
     */
    private fun news(id: String, p: LatLon) = NewsItem(id, id, "", 1, p, "", NewsCategory.of("tech"), "", null)

    /**
     * Each overlay gets a distinct point so taps and queries can tell them apart: the flight at
     * (+0.01, +0.01), the ship at (−0.01, +0.01), and the routes as east-west lines at −0.03 and
     * +0.035 latitude. Drawing alone does not decide what a query sees; setVisible does.
     */
    private fun drawEverything() {
        controller.setAircraft(listOf(Aircraft("a1", "AI1", at(0.01, 0.01), 900.0, 100.0, 90.0, 0.0, false, "IN", 1)))
        controller.setVessels(listOf(Vessel("v1", "Ship", at(-0.01, 0.01), 3.0, 10.0, 10.0, "Cargo", VesselKind.of("Cargo"), "", 1)))
        controller.setNews(listOf(NewsCluster("g:1", at(0.02, -0.02), listOf(news("x", at(0.02, -0.02)), news("y", at(0.02, -0.02))))))
        controller.setSaved(listOf(SavedPlace("Home", at(-0.02, -0.02))))
        controller.setVisited(listOf(VisitedPlace("Cafe", at(0.03, 0.0), 3, 60.0, 1)))
        controller.setTrail(listOf(at(0.0, 0.0), at(0.01, 0.0)))
        controller.setHeat(listOf(HeatPoint(at(0.0, 0.02), 2.0)))
        // Route 0 is selected and lands in l-route, and route 1 lands in l-route-alt; a tap on
        // route 1 is reported as MapTap.Route(1).
        controller.setRoutes(listOf(
            Route(1.0, 1.0, listOf(at(-0.03, -0.03), at(-0.03, 0.03)), emptyList()),
            Route(1.0, 1.0, listOf(at(0.035, -0.03), at(0.035, 0.03)), emptyList())), selected = 0)
        controller.setPin(at(-0.01, -0.01))
    }

    @Test fun overlaysLandInTheirSourcesAndSurviveAPaletteChange() {
        assertEquals(listOf<StyleEvent>(StyleEvent.Loaded), styles)
        drawEverything()
        controller.setVisible(MapLayer.entries.toSet(), timeline = false)
        // The palette is set after drawing, so the loop below shows that a palette change leaves
        // every overlay's features in its layer.
        controller.palette = Palette(1, 2, 3, 4, 5, 6, 7, 8, listOf(9, 10))
        val expected = mapOf(
            "l-flights" to listOf("a1"), "l-ships" to listOf("v1"), "l-news" to listOf("g:1"),
            "l-saved" to listOf(SavedPlace("Home", at(-0.02, -0.02)).id),
            "l-visited" to listOf(VisitedPlace("Cafe", at(0.03, 0.0), 3, 60.0, 1).id),
            "l-trail" to listOf("LineString"), "l-heat" to listOf("Point"), "l-pin" to listOf("Point"),
            "l-route" to listOf("LineString"), "l-route-alt" to listOf("LineString"),
        )
        for ((layer, want) in expected) assertEquals(layer, want, ids(layer))
    }

    @Test fun visibilityFollowsTheLayersAndTheTimeline() {
        drawEverything()
        controller.setTrailDone(listOf(at(0.0, 0.0), at(0.005, 0.0)))
        controller.setScrub(at(0.005, 0.0))
        controller.setVisible(setOf(MapLayer.Flights), timeline = false)
        assertEquals(listOf("a1"), ids("l-flights"))
        for (hidden in listOf("l-ships", "l-news", "l-saved", "l-visited", "l-trail", "l-heat", "l-trail-done", "l-scrub"))
            assertTrue(hidden, ids(hidden).isEmpty())
        // Turning on the timeline with no layers shows the trail, the done part and the scrub
        // point, even though the trail layer is not in the set, and it hides the flights shown a
        // moment before.
        controller.setVisible(emptySet(), timeline = true)
        for (shown in listOf("l-trail", "l-trail-done", "l-scrub")) assertEquals(shown, 1, ids(shown).size)
        assertTrue(ids("l-flights").isEmpty())
    }

    @Test fun aNewStyleKeepsTheNewsClustersAndEndsTileTrouble() {
        val trouble = mutableListOf<Boolean>()
        controller.onTileTrouble = { trouble += it }
        drawEverything()
        controller.setVisible(setOf(MapLayer.News), timeline = false)
        // Three failures must give a single true, and the new style must then report false, so the
        // expected list is exactly [true, false]. The news check afterwards shows the clusters are
        // put back on the new style.
        repeat(3) { view.failListeners.forEach { it.onDidFailLoadingMap("tile") } }
        controller.loadStyle("https://tiles.example/tiles/style-dark.json")
        idle()
        assertEquals(listOf(true, false), trouble)
        assertEquals(listOf("g:1"), ids("l-news"))
    }

    /**
     * Native graphics mode is needed so the bitmap holds real pixels to read.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun thePinIsSolidFromHeadToPoint() {
        // The point at height width/2 on the centre column must be clear, and every pixel from
        // half to three quarters of the height on that column must be opaque.
        val pin = MapImages.pin(1f)
        assertEquals(0, android.graphics.Color.alpha(pin.getPixel(pin.width / 2, pin.width / 2)))
        for (y in pin.height / 2 until pin.height * 3 / 4) assertEquals("y $y", 0xFF, android.graphics.Color.alpha(pin.getPixel(pin.width / 2, y)))
    }

    /**
     * Presses at p for holdMs, releases, then waits 400 ms so that a short press is confirmed as a
     * single tap after the double-tap timeout. A hold of 1000 ms passes the long-press timeout and
     * gives a long press instead.
     */
    private fun touch(p: LatLon, holdMs: Long) {
        val xy = map.projection.toScreenLocation(org.maplibre.android.geometry.LatLng(p.lat, p.lon))
        // Both events share this down time, so the detector treats them as one gesture.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy.x, xy.y, 0))
        idle(holdMs)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xy.x, xy.y, 0))
        idle(400)
    }

    @Test fun tapsReportFeaturesRoutesPointsAndLongPresses() {
        drawEverything()
        controller.setVisible(setOf(MapLayer.Flights, MapLayer.Ships), timeline = false)
        touch(at(0.01, 0.01), 10)
        touch(at(-0.01, 0.01), 10)
        touch(at(0.035, 0.0), 10)
        touch(at(0.03, 0.0), 10) // visited places are hidden: a plain point
        touch(at(0.0, -0.04), 1000)
        assertEquals(5, taps.size)
        assertEquals(MapTap.Feature("flight", "a1"), taps[0])
        assertEquals(MapTap.Feature("ship", "v1"), taps[1])
        assertEquals(MapTap.Route(1), taps[2])
        // The tolerance allows for rounding through float screen coordinates.
        assertEquals(0.03, (taps[3] as MapTap.Point).at.lat - centre.lat, 1e-4)
        assertEquals(-0.04, (taps[4] as MapTap.LongPress).at.lon - centre.lon, 1e-4)
    }

    @Test fun cameraCommandsMoveTheMapAndReportTheViewport() {
        camera.flyTo(LatLon(13.0, 77.7), 14.0)
        // The target is in place before any idling, because the map jumps to the end of a move.
        // The viewport is read only after idle(1000), once the delayed idle report has run.
        assertEquals(13.0, map.cameraPosition.target!!.latitude, 1e-9)
        idle(1000)
        val v = viewports.last()
        assertEquals(14.0, v.zoom, 1e-9)
        assertTrue(v.box.contains(LatLon(13.0, 77.7)))
        assertEquals(13.0, camera.state.lat, 1e-9)
        camera.fit(`fun`.harshit.keelmaps.data.Bbox(12.9, 77.5, 13.1, 77.7))
        idle(1000)
        val fitted = viewports.last()
        // The box is shrunk by 0.001° on each side so that rounding at the edges does not fail the
        // check.
        assertTrue(fitted.box.covers(`fun`.harshit.keelmaps.data.Bbox(12.901, 77.501, 13.099, 77.699)))
        assertTrue("zoom ${fitted.zoom}", fitted.zoom in 10.0..12.0)
        // A fly beyond the camera's bounds stops at their edge.
        camera.flyTo(LatLon(50.0, 77.7))
        assertEquals(37.5, map.cameraPosition.target!!.latitude, 1e-9)
    }
}

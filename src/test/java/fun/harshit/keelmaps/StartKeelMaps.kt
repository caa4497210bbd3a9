package `fun`.harshit.keelmaps

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.KeelServer
import stubs.KeelSignIn

/**
 * The start: the host's part and no more. It starts the server stand-in on this machine and points
 * the app at it (`keel.server`), registers the sign-in stand-in, gives the phone a location fix when
 * asked, builds MainActivity (with a `geo:`/`keelmaps://` link when one is given) with KeelMapsApp
 * from the manifest, lets it run for some seconds of its clock, prints the texts on the screen and
 * saves a screenshot. Options (system properties): keel.link, keel.fix ("lat,lon"), keel.seconds,
 * keel.screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartKeelMaps {
    class Screen(val texts: List<String>, val screenshot: File, val camera: CameraPosition?)

    @Test
    fun start() {
        val screen = run(
            System.getProperty("keel.link")?.takeIf { it.isNotBlank() },
            System.getProperty("keel.fix")?.takeIf { it.isNotBlank() },
            System.getProperty("keel.seconds")?.toIntOrNull() ?: 8,
            File(System.getProperty("keel.screenshot") ?: "target/keelmaps-screen.png"),
        )
        println("Keel Maps shows:")
        screen.texts.forEach { println("  $it") }
        screen.camera?.let { println("Camera: ${it.target?.latitude}, ${it.target?.longitude} at zoom ${it.zoom}") }
        println("Screenshot: ${screen.screenshot.absolutePath}")
    }

    companion object {
        fun run(link: String?, fix: String?, seconds: Int, screenshot: File): Screen {
            val server = KeelServer(System.getProperty("keel.token") ?: "dev-token")
            System.setProperty("keel.server", server.start())
            try {
                val app = ApplicationProvider.getApplicationContext<Application>()
                Robolectric.setupContentProvider(KeelSignIn::class.java, "fun.harshit.keel.token")
                // The phone is online: its default network has the internet.
                val network = app.getSystemService(ConnectivityManager::class.java)
                shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                    shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                })
                if (fix != null) {
                    val (lat, lon) = fix.split(',').map { it.trim().toDouble() }
                    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    val manager = app.getSystemService(LocationManager::class.java)
                    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
                    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                        latitude = lat; longitude = lon; accuracy = 8f; time = System.currentTimeMillis()
                    })
                }
                val intent = Intent(app, MainActivity::class.java).apply {
                    if (link != null) { action = Intent.ACTION_VIEW; data = Uri.parse(link) }
                }
                val started = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
                val activity = started.get()
                // The app's clock runs in steps; the server answers on its own threads meanwhile.
                repeat(seconds * 10) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(15)
                }
                shadowOf(Looper.getMainLooper()).idle()
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                screenshot.absoluteFile.parentFile?.mkdirs()
                screenshot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                val texts = texts(root)
                var camera: CameraPosition? = null
                views(root).filterIsInstance<MapView>().firstOrNull()?.getMapAsync { camera = it.cameraPosition }
                shadowOf(Looper.getMainLooper()).idle()
                // The app stops as a phone's would when left; its composition lets go of the
                // process-wide state it watches.
                (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? AbstractComposeView)?.disposeComposition()
                started.pause().stop().destroy()
                shadowOf(Looper.getMainLooper()).idle()
                return Screen(texts, screenshot, camera)
            } finally {
                server.stop()
            }
        }

        /** [v] and every view beneath it. */
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

        private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

        /** The texts of the screen: Compose's semantics, else the views' own texts. */
        private fun texts(view: View): List<String> = when (view) {
            is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode).flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() }) +
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
            }
            is android.widget.TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }.filter { it.isNotBlank() }.distinct()
    }
}

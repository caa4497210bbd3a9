/*
 * Checks the OkHttp client that the app hands to MapLibre. It must add the tile bearer token only
 * to the tile host, leave its subdomains and other hosts alone, and keep an Authorization header a
 * request already carries. A local HttpServer records each request's Authorization header in
 * arrival order. A DNS override sends every host name to loopback, so the host rules are tested
 * without a network.
 */
package `fun`.harshit.keelmaps

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.module.http.HttpRequestUtil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.KeelSignIn

@RunWith(RobolectricTestRunner::class)
class MapTilesTest {
    @Test fun theTileTokenGoesToTheTileHostOnly() {
        // Confirms the manifest's application class is the one running, so its startup work has
        // happened before the client is read.
        assertEquals(KeelMapsApp::class.java, ApplicationProvider.getApplicationContext<Application>().javaClass)
        Robolectric.setupContentProvider(KeelSignIn::class.java, "fun.harshit.keel.token")
        MapsEnv.resolveToken()
        val token = MapsEnv.token
        val seen = mutableListOf<String?>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Status 204 with length -1 sends no body, and closing the exchange ends each request
        // quickly.
        server.createContext("/") { ex -> seen += ex.requestHeaders.getFirst("Authorization"); ex.sendResponseHeaders(204, -1); ex.close() }
        server.start()
        try {
            // The client the app handed to the map, with every host pointed at this machine.
            val client = HttpRequestUtil.client!!.newBuilder().dns(object : okhttp3.Dns { override fun lookup(hostname: String) = listOf(InetAddress.getLoopbackAddress()) }).build()
            fun get(host: String, auth: String? = null) = client.newCall(Request.Builder().url("http://$host:${server.address.port}/t.pbf")
                .apply { auth?.let { header("Authorization", it) } }.build()).execute().close()
            get("tiles.example")
            get("cdn.tiles.example")
            get("api.example")
            get("tiles.example", "Bearer mine")
        } finally {
            server.stop(0)
        }
        assertEquals("Bearer $token", seen[0])
        // A subdomain of the tile host gets no token, so the match is on the exact host name.
        assertNull(seen[1])
        assertNull(seen[2])
        // An explicit header wins: the token is not forced over a caller's own Authorization.
        assertEquals("Bearer mine", seen[3])
    }
}

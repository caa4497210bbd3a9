/*
 * Installs one OkHttp client, with a 10 s connect timeout and a 30 s read timeout, for MapLibre's
 * HTTP requests. addAuthHeader adds a bearer token from MapsEnv only when a token exists, the host
 * equals HOST and no Authorization header is set. Otherwise it forwards the request unchanged.
 */
package `fun`.harshit.keelmaps

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.maplibre.android.module.http.HttpRequestUtil
import java.util.concurrent.TimeUnit

/**
 * Map http stack. A token is sent only to this one site.
 */
object MapTiles {
    private const val HOST = "tiles.example"

    fun installHttp() {
        HttpRequestUtil.setOkHttpClient(
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(TileInterceptor())
                .build()
        )
    }

    @JvmStatic
    fun addAuthHeader(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = MapsEnv.token
        // The host must match exactly, so subdomains of HOST get no token.
        return if (token != null && request.url.host == HOST && request.header("Authorization") == null)
            chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
        else chain.proceed(request)
    }
}

package core

import `fun`.harshit.keelmaps.BuildConfig
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import net.HttpException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The client for the user's server: GETs [baseUrl] plus a path with the bearer token, and reads the
 * body as JSON. With `cache = true` the last good answer for a path is kept under [cacheDir] and
 * served when the server cannot be reached.
 */
class ApiClient(private val token: () -> String?, private val cacheDir: File) {
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** BuildConfig.BASE_URL, unless the system property `keel.server` names another server. */
    val baseUrl: String get() = System.getProperty("keel.server")?.takeIf { it.isNotBlank() } ?: BuildConfig.BASE_URL

    suspend fun getJson(path: String, cache: Boolean): JsonElement = withContext(Dispatchers.IO) {
        val file = File(cacheDir, path.hashCode().toUInt().toString(16) + ".json")
        val request = Request.Builder().url(baseUrl.trimEnd('/') + path).apply {
            token()?.let { header("Authorization", "Bearer $it") }
        }.build()
        val body = try {
            http.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw HttpException(response.code, "HTTP ${response.code} for $path")
                text
            }
        } catch (e: IOException) {
            if (cache && file.isFile) return@withContext Json.parseToJsonElement(file.readText())
            throw e
        }
        // The parser takes a bare word such as "<html>" for a value: only real JSON values pass.
        val json = runCatching { Json.parseToJsonElement(body) }.getOrNull()?.takeIf {
            it !is JsonPrimitive || it.isString || it is JsonNull || it.content in setOf("true", "false") || it.content.toDoubleOrNull() != null
        } ?: throw IOException("The answer for $path is not JSON")
        if (cache) runCatching { cacheDir.mkdirs(); file.writeText(body) }
        json
    }
}

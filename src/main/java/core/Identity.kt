package core

import android.app.Application
import android.net.Uri

/**
 * The signed-in user's token, read from the Keel launcher's content providers and kept for the
 * process.
 */
class Identity(private val app: Application) {
    @Volatile private var token: String? = null

    fun token(): String? = token

    /** Reads a token from the provider at [uri] ("token" column, else the first) and keeps it. */
    fun loadFrom(uri: Uri): Boolean {
        val found = runCatching {
            app.contentResolver.query(uri, null, null, null, null)?.use { c ->
                if (!c.moveToFirst()) return@use null
                c.getString(c.getColumnIndex("token").takeIf { it >= 0 } ?: 0)
            }
        }.getOrNull()?.takeIf { it.isNotBlank() } ?: return false
        token = found
        return true
    }

    companion object {
        /** Authorities that answer `content://<a>.token/token`, in the order they are asked. */
        val tokenProviders = listOf("fun.harshit.keel", "fun.harshit.keel.launcher")

        /** Authorities that answer `content://<p>.suite/identity`. */
        val identityProviders = listOf("fun.harshit.keel")
    }
}

package `fun`.harshit.keelmaps

import android.app.Application
import android.net.Uri
import core.ApiClient
import core.Identity
import core.KeyValueStore
import java.io.File

/**
 * Process wide wiring for the Maps screens, built once on first use: the key-value store, the
 * identity and the API cache live here.
 */
object MapsEnv {
    /**
     * Must be set through init before any lazy value below is read. Otherwise reading it throws.
     */
    lateinit var app: Application
        private set

    val store by lazy { KeyValueStore(app, "maps") }

    val identity by lazy { Identity(app) }

    /**
     * The token comes from a lambda, so each call sees the current token.
     */
    val api by lazy { ApiClient({ identity.token() }, File(app.cacheDir, "api")) }

    val token: String? get() = identity.token()

    fun init(app: Application) {
        MapsEnv.app = app
    }

    /** Looks for a token in the known providers, returning whether one exists. */
    fun resolveToken(): Boolean {
        // Token providers are tried before identity providers, in list order. The first successful
        // load wins.
        if (identity.token() != null) return true
        for (authority in Identity.tokenProviders) {
            if (identity.loadFrom(Uri.parse("content://$authority.token/token"))) return true
        }
        for (provider in Identity.identityProviders) {
            if (identity.loadFrom(Uri.parse("content://$provider.suite/identity"))) return true
        }
        // True only if a token is present after every attempt.
        return identity.token() != null
    }
}

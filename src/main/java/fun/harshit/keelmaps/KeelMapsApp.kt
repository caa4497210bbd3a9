package `fun`.harshit.keelmaps

import android.app.Application
import org.maplibre.android.MapLibre

class KeelMapsApp : Application() {
    override fun onCreate() {
        super.onCreate()
        CrashGuard.install(this) // first, so a crash on startup is caught and shown
        // Must run before any MapsEnv property is read, because its lazy values use app.
        MapsEnv.init(this)
        runCatching { MapLibre.getInstance(this) }
        runCatching { MapTiles.installHttp() }
    }
}

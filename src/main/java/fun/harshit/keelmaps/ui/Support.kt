package `fun`.harshit.keelmaps.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.DirectionsBike
import androidx.compose.material.icons.automirrored.rounded.DirectionsWalk
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Map
import androidx.compose.material.icons.rounded.MyLocation
import androidx.compose.material.icons.rounded.Newspaper
import androidx.compose.material.icons.rounded.Place
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.currentTheme
import `fun`.harshit.keelmaps.data.LatLon
import `fun`.harshit.keelmaps.data.NewsCategory

/** The icons of the maps screens. */
object MapIcons {
    val map: ImageVector get() = Icons.Rounded.Map
    val place: ImageVector get() = Icons.Rounded.Place
    val history: ImageVector get() = Icons.Rounded.History
    val myLocation: ImageVector get() = Icons.Rounded.MyLocation
    val news: ImageVector get() = Icons.Rounded.Newspaper
    @JvmStatic fun createBikeIcon(): ImageVector = Icons.AutoMirrored.Rounded.DirectionsBike
    @JvmStatic fun createWalkIcon(): ImageVector = Icons.AutoMirrored.Rounded.DirectionsWalk
}

/** One end of a route: a named point, or the user's own position ([isMe]), which may be unknown yet. */
data class Endpoint(val name: String, val point: LatLon?, val isMe: Boolean = false)

/** The series colour of a news category, as the map draws it. */
@Composable
fun newsColor(category: NewsCategory): Color = currentTheme().accents.let { it[category.ordinal % it.size] }

/** A route step's number in a small disc. */
@Composable
fun StepNumber(number: Int) {
    Box(Modifier.size(28.dp).background(currentTheme().primaryContainer, CircleShape), contentAlignment = Alignment.Center) {
        Text("$number", color = currentTheme().onSurface)
    }
}

/** Opens [url] in the browser; false when there is none or nothing can open it. */
fun openLink(context: Context, url: String): Boolean {
    if (url.isBlank()) return false
    return try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

/** Location fixes from the phone's GPS and network providers while started. */
class LocationTracker(private val context: Context, private val onFix: (Location) -> Unit) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listener = LocationListener { onFix(it) }
    private var running = false

    fun hasPermission(): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Whether any location provider is switched on. */
    fun providersOn(): Boolean =
        manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    /** Starts listening, with the last known fix first; nothing without the permission. */
    @SuppressLint("MissingPermission")
    fun start() {
        if (running || !hasPermission()) return
        running = true
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { it in manager.allProviders }
        providers.mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }.maxByOrNull { it.time }?.let(onFix)
        providers.forEach { manager.requestLocationUpdates(it, 2_000L, 5f, listener, Looper.getMainLooper()) }
    }

    fun stop() {
        if (!running) return
        running = false
        manager.removeUpdates(listener)
    }
}

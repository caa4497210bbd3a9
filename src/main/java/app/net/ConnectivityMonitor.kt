package app.net

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the phone is online, as the system's default network reports it. */
object ConnectivityMonitor {
    /** Written by the screen that registers the callback, and by the callback. */
    val state = MutableStateFlow(true)
    val online: StateFlow<Boolean> get() = state

    /** Whether the callback has been registered in this process. */
    @Volatile var started = false
}

/** Follows the default network into [ConnectivityMonitor]. */
class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
        ConnectivityMonitor.state.value = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onLost(network: Network) {
        ConnectivityMonitor.state.value = false
    }
}

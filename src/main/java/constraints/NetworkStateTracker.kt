/*
 * Reads the device's current network state from ConnectivityManager and packs it into a
 * NetworkState. Link status comes from the active network info, and internet reachability from the
 * validated capability. Metered and roaming-related flags are added. A SecurityException while
 * reading capabilities is logged and leaves reachability false, so the call still returns.
 */
package constraints

import androidx.work.Logger
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.NetworkState

private val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

fun ConnectivityManager.getActiveNetworkState(): NetworkState {
    val active = getActiveNetworkInfo()
    var connected = false
    val isConnected = active != null && active.isConnected()
    // Explicitly check if the network can connect to the internet
    try {
        val network = getActiveNetwork()
        val capabilities = getNetworkCapabilities(network)
        connected = (capabilities != null && capabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        ))
    } catch (e: SecurityException) {
        Logger.get().error(TAG, "Unable to validate active network", e)
    }

    val isRoaming = (active != null) && !active.isRoaming()
    return NetworkState(isConnected, connected, isActiveNetworkMetered(), isRoaming)
}

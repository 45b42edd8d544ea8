/*
 * Reads the active network's capabilities from the platform ConnectivityManager and reduces them
 * to two flags: whether the network offers internet access and whether the system has validated
 * that access.
 */
package state

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** A snapshot of the device's network state. */
public data class ConnectivityState(public val connected: Boolean, public val validated: Boolean) {
    public companion object {
        @JvmStatic
        public fun current(context: Context): ConnectivityState {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities reported for it, gives a state with both flags
            // false.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                ?: return ConnectivityState(false, false)
            return ConnectivityState(
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            )
        }
    }
}

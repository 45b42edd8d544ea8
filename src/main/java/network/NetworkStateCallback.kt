/*
 * Rebuilds and publishes the whole connection state whenever the system reports a network change:
 * each of the three callbacks hands the result of ConnectivityState.current(context) to the
 * holder.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import connectivity.ConnectivityStateHolder
import state.ConnectivityState

/** Publishes the current network state on every network change. */
public class NetworkStateCallback(
    public val holder: ConnectivityStateHolder,
    public val context: Context
) : ConnectivityManager.NetworkCallback() {
    /**
     * The network argument is ignored in every callback.
     */
    override fun onAvailable(network: Network) {
        holder.publish(ConnectivityState.current(context))
    }

    override fun onLost(network: Network) {
        holder.publish(ConnectivityState.current(context))
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        holder.publish(ConnectivityState.current(context))
    }
}

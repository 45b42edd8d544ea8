package monitoring

import android.content.BroadcastReceiver
import android.content.Context
import android.net.ConnectivityManager
import connectivity.ConnectivityStateHolder
import io.reactivex.rxjava3.functions.Action

/** Unregisters the idle receiver and the network callback of [holder]. */
public class UnregisterCallbacksAction(
    public val holder: ConnectivityStateHolder,
    public val connectivityManager: ConnectivityManager,
    public val context: Context
) : Action {
    override fun run() {
        context.unregisterReceiver(holder.Y as BroadcastReceiver)
        connectivityManager.unregisterNetworkCallback(holder.Z as ConnectivityManager.NetworkCallback)
    }
}

package idle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import connectivity.ConnectivityStateHolder
import state.ConnectivityState

/** Publishes the current network state when the device enters or leaves idle mode. */
public class IdleModeReceiver(public val holder: ConnectivityStateHolder) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        holder.publish(ConnectivityState.current(context))
    }
}

package p9

import android.net.NetworkInfo

/*
 * Stand-in for the network observer's connectivity snapshot as the merged code in app/callbacks4/CallbackAdapter names
 * it: the network's state, its detailed state and its type (ConnectivityManager.TYPE_*).
 */
class a_2(
    @JvmField val a: NetworkInfo.State,
    @JvmField val b: NetworkInfo.DetailedState,
    @JvmField val c: Int,
)

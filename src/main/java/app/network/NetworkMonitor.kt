package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import io.reactivex.rxjava3.core.Observable

/** Follows the device's default network through ConnectivityManager's callbacks. */
class NetworkMonitor(context: Context) {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * True while a default network is up and false once it is lost, starting with the state at
     * subscription; the callback is unregistered when the subscriber disposes.
     */
    val connected: Observable<Boolean> = Observable.create<Boolean> { emitter ->
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = emitter.onNext(true)

            override fun onLost(network: Network) = emitter.onNext(false)
        }
        emitter.onNext(connectivityManager.activeNetwork != null)
        connectivityManager.registerDefaultNetworkCallback(callback)
        emitter.setCancellable { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}

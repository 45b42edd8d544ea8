package app.common

import app.network.NetworkMonitor
import io.reactivex.rxjava3.core.Observable

/** Whether the device is connected, starting with the current state. */
fun connectionState(monitor: NetworkMonitor): Observable<Boolean> = monitor.connected

/** Each change of the connection after the current state: true when a network becomes available. */
fun availabilityState(monitor: NetworkMonitor): Observable<Boolean> = monitor.connected.skip(1)

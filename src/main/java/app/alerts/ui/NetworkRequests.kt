/*
 * Builds an Android network request from capability and transport codes and wraps it in
 * EmptyContentTriggers. Capabilities the platform rejects are skipped, while transports are added
 * without checks.
 */
package app.alerts.ui

import android.util.Log
import app.camera2.WorkLogger
import app.plugin.container.EmptyContentTriggers
import java.io.Serializable

fun buildNetworkRequest(requiredCapabilities: IntArray, transports: IntArray): EmptyContentTriggers {
    val builder = android.net.NetworkRequest.Builder()
    for (cap in requiredCapabilities) {
        try {
            builder.addCapability(cap)
        } catch (e: IllegalArgumentException) {
            val logger = WorkLogger.get()
            // The warning is written only when the worker logger's level is WARN or more verbose.
            if (logger.loggingLevel <= Log.WARN) {
                Log.w(EmptyContentTriggers.TAG, "Ignoring adding capability '${cap}'", e)
            }
        }
    }
    for (transport in transports) {
        builder.addTransportType(transport)
    }
    return EmptyContentTriggers(builder.build())
}

fun pairOf(first: Serializable, second: Any?): Pair<Serializable, Any?> = Pair(first, second)

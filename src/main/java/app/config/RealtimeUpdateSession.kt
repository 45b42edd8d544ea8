package app.config

import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

/**
 * One realtime-update listening session: it remembers that it failed and hands the error on to
 * the listener it serves.
 */
class RealtimeUpdateSession(private val listener: ConfigUpdateListener) {
    @JvmField
    var failed: Boolean = false

    fun dispatchError(error: FirebaseRemoteConfigException) {
        listener.onError(error)
    }
}

package app.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import fetchables.Fetchable

/**
 * Wrapper around the remote config instance.
 *
 * An instance created from a map only holds that map and does nothing on fetch.
 */
class RemoteConfigManager : Fetchable {

    /** The Firebase remote config (kind 0) or the map of values (kind 1). */
    val source: Any
    val kind: Int

    /** The remote config this instance wraps; the update handler reads it under this name. */
    val config: Any get() = source

    /**
     * @param minFetchInterval  Min interval between fetches. Can be "null" to leave the fetch settings unchanged
     */
    constructor(minFetchInterval: Long?) {
        kind = 0

        // The default app's "firebase" remote config instance.
        source = FirebaseRemoteConfig.getInstance()
        val configSource = source as FirebaseRemoteConfig

        minFetchInterval?.let {
            val builder = FirebaseRemoteConfigSettings.Builder()
            builder.setFetchTimeoutInSeconds(60L)
            // A negative interval throws before any settings are applied or any task is started:
            // "Minimum interval between fetches has to be a non-negative number. $it is an invalid argument"
            builder.setMinimumFetchIntervalInSeconds(it)
            val settings = builder.build()

            // The outcome is only logged, through listener 1.
            @Suppress("UNCHECKED_CAST")
            (configSource.setConfigSettingsAsync(settings) as Task<Any?>).addOnCompleteListener(
                RemoteConfigListener(this, 1)
            )
        }

        // Realtime updates: the handler activates each update as it arrives.
        configSource.addOnConfigUpdateListener(RemoteConfigUpdateHandler(0, this))
    }

    /**
     * Map-backed instances skip the config lookup, the settings and the listener registration, so
     * fetch does nothing for them.
     */
    constructor(map: Map<*, *>) {
        kind = 1
        source = map
    }

    // Intentionally empty
    private fun doNothing() {}

    /**
     * Only instances built with an interval fetch. Completion is logged through listener 0.
     */
    override fun fetch() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                ((source as FirebaseRemoteConfig).fetchAndActivate() as Task<Any?>).addOnCompleteListener(
                    RemoteConfigListener(this, 0)
                )
            }
            else -> { /* no-op */ }
        }
    }
}

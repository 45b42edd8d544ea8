package app.remoteconfig

import appcore.AppContainer
import app.background.MultiTaskCallable
import configfetch.FetchHandler
import configsdk.ConfigComponent
import app.config.settings.FetchSettings
import app.config.settings.SettingsSnapshot
import util.TaskUtils
import java.util.LinkedHashSet

/**
 * Wrapper around the remote config instance.
 *
 * An instance created from a map only holds that map and does nothing on fetch.
 */
class RemoteConfigManager {

    private val config: Any
    private val task: Int

    /**
     * @param minFetchInterval  Min interval between fetches. Can be "null" to leave the fetch settings unchanged
     */
    constructor(minFetchInterval: Long?) {
        task = 0

        // The cast below fails if the "firebase" instance is not a SettingsSnapshot.
        config = AppContainer.getInstance().get(ConfigComponent::class.java).get("firebase")
        val configSource = config as SettingsSnapshot

        minFetchInterval?.let {
            val builder = FetchSettings()
            builder.fetchTimeout = 60L
            builder.minimumFetchInterval = FetchHandler.defaultMinimumFetchInterval
            // A negative interval throws before any settings are applied or any task is started.
            if (it < 0L) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. $it is an invalid argument"
                )
            }
            builder.minimumFetchInterval = it

            // A separate copy of the checked values is what gets applied.
            val settings = FetchSettings()
            settings.fetchTimeout = builder.fetchTimeout
            settings.minimumFetchInterval = builder.minimumFetchInterval

            val logic = MultiTaskCallable(config, 1, settings)

            // Runs on the config's executor. The outcome is only logged, through listener 1.
            TaskUtils.call(configSource.executor, logic).l(
                RemoteConfigListener(this, 1)
            )
        }

        val handler = RemoteConfigUpdateHandler(0, this)
        val registry = configSource.updateListeners
        // Adding the handler and starting updates share the registry lock, so they happen
        // together.
        synchronized(registry) {
            (registry.listeners as LinkedHashSet<Any>).add(handler)
            registry.beginUpdates()
        }
    }

    /**
     * Map-backed instances skip the config lookup, the settings and the listener registration, so
     * fetch does nothing for them.
     */
    constructor(map: Map<*, *>) {
        task = 1
        config = map
    }

    // Intentionally empty
    private fun doNothing() {}

    /**
     * Only instances built with an interval fetch. Completion is logged through listener 0.
     */
    fun fetch() {
        when (task) {
            0 -> {
                (config as SettingsSnapshot).fetchAndActivate().l(
                    RemoteConfigListener(this, 0)
                )
            }
            else -> { /* no-op */ }
        }
    }
}

package app.config.remote

import android.content.Context
import app.config2.RemoteConfigSources

/**
 * The journey planner's remote settings, over the sources this holder sets up (fetched remote
 * config, then the bundled defaults). The module list hands it to the journey-planning module.
 */
class RemoteConfigLoader(context: Context) : RemoteConfigSources(context, null) {
    val skedgoConfig = SkedgoConfig(sources)
}

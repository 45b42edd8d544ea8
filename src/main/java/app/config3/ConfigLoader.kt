package app.config3

import android.content.Context
import app.config2.RemoteConfigSources

/**
 * The Google sign-in settings, over the sources this holder sets up (fetched remote config, then
 * the bundled defaults). The module list hands it to the sign-in module.
 */
class ConfigLoader(context: Context) : RemoteConfigSources(context, null) {
    val googleAuthConfig = GoogleAuthConfig(sources)
}

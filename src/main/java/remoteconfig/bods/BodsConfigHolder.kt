/*
 * Builds a BodsRemoteConfig from the sources of this context-based RemoteConfigSources.
 */
package remoteconfig.bods

import android.content.Context
import app.config2.RemoteConfigSources

class BodsConfigHolder(context: Context) : RemoteConfigSources(context, null) {
    val config = BodsRemoteConfig(sources)
}

/*
 * Chooses a remote-config delegate from kind: 1 builds a GoogleAuthConfig, and any other value
 * builds a SkedgoConfig, both over the inherited sources.
 */
package app.config.remote

import android.content.Context
import app.config2.RemoteConfigSources
import app.config3.GoogleAuthConfig

class ModeConfigSource(kind: Int, context: Context) : RemoteConfigSources(context, null) {

    private val delegate: RemoteConfigSources = when (kind) {
        1 -> GoogleAuthConfig(sources)
        else -> SkedgoConfig(sources)
    }
}

/*
 * Exposes three values, each read by a RemoteConfigDelegate bound to this object's sources under a
 * fixed key.
 */
package app.config3

import app.config2.RemoteConfigSources
import app.delegates.RemoteConfigDelegate
import co.zenbevo.android.lib.remote_config.impl.RemoteConfigValue

class GoogleAuthConfig(sources: Sequence<Any?>) : RemoteConfigSources(sources) {

    /**
     * The property is backed by the google_server_client_id key.
     */
    val authGoogleAuthCode by RemoteConfigDelegate(
        this,
        RemoteConfigValue(
            "google_server_client_id"
        )
    )
    val authGoogleClientId by RemoteConfigDelegate(
        this,
        RemoteConfigValue(
            "google_client_id"
        )
    )
    val authGoogleClientSecret by RemoteConfigDelegate(
        this,
        RemoteConfigValue(
            "google_client_secret"
        )
    )
}

package app.config2

import android.content.Context
import app.viewmodel2.AppConfig
import app.settings.AppSettings
import app.settings.AppSettingsProvider

class ClientConfigSource : RemoteConfigSources, AppSettingsProvider {

    constructor(context: Context, clientConfig: AppConfig) : super(context, clientConfig) {
        // The lazy defers building the settings until client is first read. It is synchronized by
        // default. (This is ActionDispatcher's kind 0, called directly.)
        clientLazy = lazy { RemoteConfigSettings(sources, clientConfig) }
    }

    val clientLazy: Lazy<Any?>
    override val client:AppSettings get() = clientLazy.value as AppSettings
}

package app.delegates

import app.config2.RemoteConfigSources
import co.zenbevo.android.lib.remote_config.impl.ConfigValue

/** The remote config property delegate of a text setting, as the auth settings take it. */
@Suppress("FunctionName")
fun RemoteConfigDelegate(config: RemoteConfigSources, value: ConfigValue<String>): ConfigProperty<String> =
    ConfigProperty(config, value)

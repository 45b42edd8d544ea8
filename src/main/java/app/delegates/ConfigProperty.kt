package app.delegates

import app.config2.RemoteConfigSources
import co.zenbevo.android.lib.remote_config.impl.ConfigValue
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A remote config setting as a property: each read asks [value] of the config holder's sources.
 */
class ConfigProperty<T>(
    private val config: RemoteConfigSources,
    private val value: ConfigValue<T>
) : ReadOnlyProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value.get(config.sources)
}

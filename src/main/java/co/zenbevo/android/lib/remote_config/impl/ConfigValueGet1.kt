/*
 * Looks up this property's key in one config source and wraps a hit in a reader tagged with the
 * source kind. A miss returns null, so ConfigValue.get moves on to the next source.
 */
package co.zenbevo.android.lib.remote_config.impl

import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.RemoteConfigValueReader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal class ConfigValueGet1(val property: ConfigValue<*>) : (Any?) -> Any? {
    override fun invoke(monitor: Any?): Any? = run {
        val key = property.key
        val manager = monitor as RemoteConfigManager

        when (manager.kind) {
            // Firebase values whose source is not remote, such as in-app defaults or static
            // values, count as a miss.
            0 ->
                ((manager.source as FirebaseRemoteConfig).getValue(key).takeIf { it.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE })?.run { RemoteConfigValueReader(0, this) }
            else -> (manager.source as Map<String, String>)[key]?.run { RemoteConfigValueReader(1, this) }
        }
    }
}

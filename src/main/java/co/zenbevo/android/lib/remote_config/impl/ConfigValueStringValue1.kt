/*
 * Returns whatever the reader's getString yields, unchanged, from one shared instance that holds
 * no state.
 */
package co.zenbevo.android.lib.remote_config.impl

import app.remoteconfig.RemoteConfigValueReader

internal class ConfigValueStringValue1 : (Any) -> Any? {
    companion object {
        val instance = ConfigValueStringValue1()
    }

    override fun invoke(value: Any): Any? = run {
        val reader = value as RemoteConfigValueReader
        reader.getString()
    }
}

/*
 * Returns whatever the reader's getDouble yields, unchanged, from one shared instance that holds
 * no state.
 */
package co.zenbevo.android.lib.remote_config.impl

import app.remoteconfig.RemoteConfigValueReader

internal class ConfigValueDoubleValue1 : (Any) -> Any? {
    companion object {
        val instance = ConfigValueDoubleValue1()
    }

    override fun invoke(value: Any): Any? = run {
        val reader = value as RemoteConfigValueReader
        reader.getDouble()
    }
}

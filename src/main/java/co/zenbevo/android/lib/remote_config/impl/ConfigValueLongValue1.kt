/*
 * Returns whatever the reader's getLong yields, unchanged, from one shared instance that holds no
 * state.
 */
package co.zenbevo.android.lib.remote_config.impl

import app.remoteconfig.RemoteConfigValueReader

internal class ConfigValueLongValue1 : (Any) -> Any? {
    companion object {
        val instance = ConfigValueLongValue1()
    }

    override fun invoke(value: Any): Any? = run {
        val reader = value as RemoteConfigValueReader
        reader.getLong()
    }
}

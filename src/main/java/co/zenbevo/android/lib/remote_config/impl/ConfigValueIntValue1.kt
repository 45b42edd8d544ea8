/*
 * Narrows getLong to Int with toInt, which keeps the low 32 bits, so 4294967297 becomes 1. A null
 * stays null.
 */
package co.zenbevo.android.lib.remote_config.impl

import app.remoteconfig.RemoteConfigValueReader

internal class ConfigValueIntValue1 : (Any) -> Any? {
    companion object {
        val instance = ConfigValueIntValue1()
    }

    override fun invoke(value: Any): Any? = run {
        val reader = value as RemoteConfigValueReader
        (reader.getLong())?.toInt()
    }
}

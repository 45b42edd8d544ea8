/*
 * Narrows the reader's getDouble result to Float, losing precision beyond Float, while a null
 * stays null.
 */
package co.zenbevo.android.lib.remote_config.impl

import app.remoteconfig.RemoteConfigValueReader

internal class ConfigValueFloatValue1 : (Any) -> Any? {
    companion object {
        val instance = ConfigValueFloatValue1()
    }

    override fun invoke(value: Any): Any? = run {
        val reader = value as RemoteConfigValueReader
        (reader.getDouble())?.toFloat()
    }
}

/*
 * Reads a boolean from a config reader.
 */
package co.zenbevo.android.lib.remote_config.impl

import app.remoteconfig.RemoteConfigValueReader
import app.logging.Logger2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

internal class ConfigValueBooleanValue1 : (Any) -> Any? {
    companion object {
        val instance = ConfigValueBooleanValue1()
    }

    override fun invoke(value: Any): Any? = run {
        val reader = value as RemoteConfigValueReader
        // Kind 0 holds a Firebase value and any other kind holds a String. For the String,
        // toBoolean gives true only for "true" in any letter case, so any other text gives false
        // without an error.
        when (reader.kind) {
            0 -> try {
                (reader.source as FirebaseRemoteConfigValue).asBoolean()
            } catch (e: IllegalArgumentException) {
                // Returning null here makes ConfigValue fall back to its default.
                null.also { Logger2.e(e) { "Could not get value from firebase." } }
            }
            else -> (reader.source as String).toBoolean()
        }
    }
}

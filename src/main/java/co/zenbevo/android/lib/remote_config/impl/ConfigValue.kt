/*
 * Resolves one typed config value from an ordered sequence of sources. The first source that
 * ConfigValueGet1 turns into a reader wins. Its result goes through extractor, then through decode
 * and convert when a converter is set.
 */
package co.zenbevo.android.lib.remote_config.impl

import app.remoteconfig.RemoteConfigValueReader
import converters.ValueConverter
import config.ConfigKeyHolder

abstract class ConfigValue<T>(
    override val key: String,
    val converter: ValueConverter<T, *>?,
    val extractor: RemoteConfigValueReader.() -> Any?,
    val defaultValue: ((key: String) -> T)?
) : ConfigKeyHolder {

    @Suppress("UNCHECKED_CAST")
    fun get(sources: Sequence<Any?>): T {
        // The sequence is lazy, so sources after the first hit are never queried.
        val value = sources.mapNotNull(ConfigValueGet1(this)).firstOrNull() as RemoteConfigValueReader?
        val converter = this.converter
        // Falls back to the default only when no source yields a value.
        val result = value?.extractor()?.let {
            if (converter != null) {
                converter.decode(it)
            } else {
                it
            }
        } ?: defaultValue?.invoke(key)

        // Throws IllegalStateException when neither a source nor defaultValue supplies a value.
        result ?: error("Required value was null.")

        // A default value also passes through convert, but it skips decode.
        return (if (converter != null) {
            converter.convert(result)
        } else {
            result
        }) as T
    }
}

package app.configvalues

import co.zenbevo.android.lib.remote_config.impl.ConfigValue
import converters.ValueConverter

/**
 * A setting read as text and turned into its type by [transform] (a list split from the text, a
 * zone id, ...); [defaultValue] answers for the key when no source holds it. [mask] is the call
 * site's default-argument bits; the values passed already reflect it.
 */
class ListConfigValue<T>(
    key: String,
    transform: (String) -> T,
    defaultValue: ((String) -> T)?,
    mask: Int
) : ConfigValue<T>(key, TextConverter(transform), { getString() }, defaultValue) {

    private class TextConverter<T>(private val transform: (String) -> T) : ValueConverter<T, String> {
        override fun decode(value: Any): Any? = value

        // The default comes already typed; only text read from a source is transformed.
        @Suppress("UNCHECKED_CAST")
        override fun convert(value: Any): T = if (value is String) transform(value) else value as T
    }
}

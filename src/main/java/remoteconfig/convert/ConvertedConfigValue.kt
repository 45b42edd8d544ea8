package remoteconfig.convert

import app.remoteconfig.RemoteConfigValueReader
import co.zenbevo.android.lib.remote_config.impl.ConfigValue

/**
 * A setting whose value [extractor] makes from the source's reader itself (parsing and checking
 * the text); [defaultValue] answers when no source holds the key or the extractor gives null.
 * [mask] is the call site's default-argument bits; the values passed already reflect it.
 */
class ConvertedConfigValue<T>(
    key: String,
    extractor: (RemoteConfigValueReader) -> Any?,
    defaultValue: ((String) -> T)?,
    @Suppress("UNUSED_PARAMETER") mask: Int
) : ConfigValue<T>(key, null, extractor, defaultValue)

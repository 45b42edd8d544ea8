package serialization

import kotlinx.serialization.json.Json

/** The JSON format configs are written in. */
public object JsonFormat {
    @JvmField
    public val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}

package co.zenbevo.android.lib.json_utx

import kotlinx.serialization.json.Json

/** The same default Json as [DefaultJson], under the name some callers use. */
object JsonDefaults {
    val json: Json
        get() = DefaultJson
}

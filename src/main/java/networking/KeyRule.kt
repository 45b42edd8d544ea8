package networking

import app.networking.config.MediaTypeRequestBody
import co.zenbevo.android.lib.json_utx.DefaultJson
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * A JSON body converter for one API client whose codec starts from the shared default codec and
 * is then adjusted by [config] (e.g. which unknown keys are skipped).
 */
class KeyRule(config: (JsonBuilder) -> Unit) :
    MediaTypeRequestBody("application/json", Json(DefaultJson, config))

/*
 * Produces a Json that copies DefaultJson's settings but ignores unknown keys and accepts lenient,
 * non-strict input.
 */
package co.zenbevo.android.lib.notifications.impl

import co.zenbevo.android.lib.json_utx.DefaultJson
import kotlinx.serialization.json.Json

internal class DefaultNotificationJson : () -> Json {

    override fun invoke(): Json {
         return Json(
            DefaultJson
        ) {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }
}

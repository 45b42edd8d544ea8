/*
 * Checks that a kotlinx serializer runs under the Json format, and extracts a smartcard payload
 * from a ticket. decodeSmartcardPayload reads the ticket's validation payload as Base64 text
 * holding JSON and decodes it with the shared JsonDefaults configuration.
 */
package app.alerts.ui

import android.util.Base64
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.tickets_api.model.payloads.SmartcardTicketPayload
import co.zenbevo.android.lib.json_utx.JsonDefaults
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * Only checks the type; unlike requireJsonDecoder it returns nothing, so callers that need a
 * JsonEncoder must cast themselves.
 */
fun requireJsonEncoder(encoder: Encoder) {
    if (encoder as? JsonEncoder == null) {
        throw IllegalStateException("This serializer can be used only with Json format." +
                "Expected Encoder to be JsonEncoder, got ${encoder::class}")
    }
}

fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
    return decoder as? JsonDecoder ?: throw IllegalStateException(
        "This serializer can be used only with Json format." +
                "Expected Decoder to be JsonDecoder, got ${decoder::class}")
}

/**
 * Returns null for non-smartcard tickets or a missing payload, but bad Base64 or JSON throws
 * instead of returning null.
 */
fun decodeSmartcardPayload(it: TicketModel): SmartcardTicketPayload? {
    if (it.validationType != ValidationType.Smartcard) {
        return null
    }

    val validationPayload = it.validationPayload ?: return null

    val validationPayloadBytes = Base64.decode(validationPayload, Base64.DEFAULT)
    // The bytes become text in the platform default charset, which is UTF-8 on Android.
    val validationPayloadString = String(validationPayloadBytes)
    val validationPayloadModel = JsonDefaults.json.decodeFromString(
        SmartcardTicketPayload.serializer(),
        validationPayloadString
    )
    return validationPayloadModel
}

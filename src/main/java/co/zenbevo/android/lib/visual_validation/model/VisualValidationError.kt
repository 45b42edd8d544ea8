package co.zenbevo.android.lib.visual_validation.model

/** Why a ticket's visual validation code can't be worked out from its payload. */
sealed class VisualValidationError(message: String?) : Exception(message) {
    /** The decoded payload is not readable text. */
    class InvalidGlyphString(message: String?) : VisualValidationError(message)

    /** The payload is not valid Base64, or its JSON doesn't decode. */
    class InvalidBase64String(message: String?) : VisualValidationError(message)

    /** The token is not yet valid, or has expired. */
    class InvalidDate(message: String?) : VisualValidationError(message)
}

package app.common

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Reads the values a JSON text holds (ViewBindingDispatcher's last case, beside its JSON element cases). */
object TextValues {
    /** The text's JSON element; a text that is no JSON throws SerializationException. */
    fun parse(text: String): JsonElement = Json.parseToJsonElement(text)
}

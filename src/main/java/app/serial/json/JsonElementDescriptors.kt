package app.serial.json

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The descriptors of the JSON element kinds, one per [id] (7 primitive, 8 null, 9 literal, 10 object,
 * 11 array), as the JsonElement descriptor lists them.
 */
class JsonElementDescriptors(val id: Int) : () -> SerialDescriptor {
    override fun invoke(): SerialDescriptor = when (id) {
        7 -> JsonPrimitive.serializer().descriptor
        8 -> JsonNull.serializer().descriptor
        // The literal serializer is not public; its descriptor is a plain string one of this name.
        9 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
        10 -> JsonObject.serializer().descriptor
        else -> JsonArray.serializer().descriptor
    }
}

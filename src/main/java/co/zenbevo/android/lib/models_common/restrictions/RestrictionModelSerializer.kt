package co.zenbevo.android.lib.models_common.restrictions

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * A restriction as the tickets and products APIs send it: an object whose "type" names the
 * [RestrictionType] and whose detail sits under that type's key ("zone", "journey", ...). A type
 * the app does not know reads as [RestrictionModel.Unknown]. The type is always written, so a
 * stored restriction reads back as the same kind.
 */
object RestrictionModelSerializer : KSerializer<RestrictionModel> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("co.zenbevo.android.lib.models_common.restrictions.RestrictionModel")

    @Suppress("UNCHECKED_CAST")
    private fun serializerFor(type: RestrictionType): KSerializer<RestrictionModel> = when (type) {
        RestrictionType.Zone -> RestrictionModel.Zone.serializer()
        RestrictionType.CustomerType -> RestrictionModel.CustomerType.serializer()
        RestrictionType.Journey -> RestrictionModel.Journey.serializer()
        RestrictionType.Expiration -> RestrictionModel.Expiration.serializer()
        RestrictionType.Validity -> RestrictionModel.Validity.serializer()
        RestrictionType.Unknown -> RestrictionModel.Unknown.serializer()
    } as KSerializer<RestrictionModel>

    override fun deserialize(decoder: Decoder): RestrictionModel {
        val input = decoder as JsonDecoder
        val element = input.decodeJsonElement().jsonObject
        val typeName = (element["type"] as? JsonPrimitive)?.content
        val type = RestrictionType.entries.firstOrNull { it.name == typeName } ?: RestrictionType.Unknown
        if (type == RestrictionType.Unknown) return RestrictionModel.Unknown
        return input.json.decodeFromJsonElement(serializerFor(type), element)
    }

    override fun serialize(encoder: Encoder, value: RestrictionModel) {
        val output = encoder as JsonEncoder
        val fields = output.json.encodeToJsonElement(serializerFor(value.type), value).jsonObject
        output.encodeJsonElement(JsonObject(fields + ("type" to JsonPrimitive(value.type.name))))
    }
}

/*
 * Singleton that routes each JSON product variant to a concrete model by its productType before
 * the decoder decodes the element.
 */
package co.zenbevo.android.lib.models_common.products

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Deserialize product variants to the correct class if product type is defined
 **/
internal object ProductVariantPolymorphicSerializer
    : JsonContentPolymorphicSerializer<ProductVariant>(ProductVariant::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ProductVariant> {
        // jsonObject throws if the element is not a JSON object, and contentOrNull turns a JSON
        // null into null.
        val productType = element.jsonObject["productType"]
            ?.let { it.jsonPrimitive.contentOrNull }
        // Only the exact string "Smartcard" selects the smartcard model; absent, null or other
        // values decode as ProductVariantModel.
        return when (productType) {
            "Smartcard" -> SmartcardProductVariantModel.serializer()
            else -> ProductVariantModel.serializer()
        }
    }
}

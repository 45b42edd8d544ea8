/*
 * Picks the concrete Product model for each JSON element: the JSON decoder calls
 * selectDeserializer first, then decodes that same element with the returned serializer.
 */
package co.zenbevo.android.lib.models_common.products

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Deserialize products to the correct class if product type is defined
 **/
internal class ProductPolymorphicSerializer private constructor(): JsonContentPolymorphicSerializer<Product>(Product::class) {
    companion object {
        /**
         * The constructor is private, so this is the only instance; JvmField exposes it to Java as
         * a static field.
         */
        @JvmField
        val PRODUCT_SERIALIZER = ProductPolymorphicSerializer()
    }

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Product> {
        // Matching is exact and case-sensitive; a missing productType or a JSON null decodes as
        // ProductModel.
        return when (element.jsonObject["productType"]?.let { it.jsonPrimitive.contentOrNull }) {
            "Smartcard" -> SmartcardProductModel.serializer()
            else -> ProductModel.serializer()
        }
    }
}

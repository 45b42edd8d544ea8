/*
 * Models one basket line: a product, the chosen variant and a quantity. It can be passed between
 * Android components as a Parcelable and read from or written to JSON. In JSON the variant id and
 * the variant use the keys productVariantId and productVariant, and the variant goes through a
 * polymorphic serializer. Equality, hashing and text form are written by hand over all four
 * properties, so two items holding the same values compare equal.
 */
package co.zenbevo.android.lib.purchase_api.model

import android.os.Parcelable
import co.zenbevo.android.lib.models_common.products.ProductVariant
import co.zenbevo.android.lib.models_common.products.ProductVariantPolymorphicSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class BasketItemModel(
    val productId: String,
    @SerialName("productVariantId") val variantId: String,
    @SerialName("productVariant") @Serializable(with = ProductVariantPolymorphicSerializer::class) val variant: ProductVariant,
    val quantity: Int
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasketItemModel) return false
        if (productId != other.productId) return false
        if (variantId != other.variantId) return false
        if (variant != other.variant) return false
        if (quantity != other.quantity) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order that equals compares them, each step multiplying by
        // 31, so equal items always produce equal hashes.
        var result = productId.hashCode()
        result = 31 * result + variantId.hashCode()
        result = 31 * result + variant.hashCode()
        result = 31 * result + quantity.hashCode()
        return result
    }

    override fun toString(): String {
        return "BasketItemModel(productId=$productId, variantId=$variantId, " +
                "variant=$variant, quantity=$quantity)"
    }
}

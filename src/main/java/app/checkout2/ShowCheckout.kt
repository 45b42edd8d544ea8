/*
 * Describes the navigation action to checkout, carrying a product, a variant id and an optional
 * address. Reading arguments builds a fresh Bundle each time, choosing putParcelable or
 * putSerializable from the declared class rather than the instance. It also writes couponCode and
 * smartcardId as null. hashCode and toString account for those two keys as well.
 */
package app.checkout2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.zenbevo.android.lib.models_common.products.Product
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import java.io.Serializable

data class ShowCheckout(
        val product: Product,
        val variantId: String,
        val address: CheckoutRequestAddressModel?
) : NavDirections {
    override val arguments: Bundle
        get() {
            val __result = Bundle()
            // If Product is neither Parcelable nor Serializable, every read of arguments throws,
            // while construction still succeeds.
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                __result.putParcelable("product", this.product as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                __result.putSerializable("product", this.product as Serializable)
            } else {
                throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            __result.putString("variantId", this.variantId)
            // These keys are present with null values, so a reader that checks containsKey finds
            // them.
            __result.putString("couponCode", null)
            __result.putString("smartcardId", null)
            if (Parcelable::class.java.isAssignableFrom(CheckoutRequestAddressModel::class.java)) {
                __result.putParcelable("address", this.address as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CheckoutRequestAddressModel::class.java)) {
                __result.putSerializable("address", this.address as Serializable?)
            } else {
                throw UnsupportedOperationException(CheckoutRequestAddressModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return __result
        }

    override val actionId: Int
        get() = R.id.action_showCheckout

    // couponCode and smartcardId are always null and hash as 0
    override fun hashCode(): Int {
        // 29791 is 31 cubed, so this equals folding two zero hashes in with factor 31 before
        // adding the address; Int overflow wraps silently.
        return (product.hashCode() * 31 + variantId.hashCode()) * 29791 + (address?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ShowCheckout(product=$product, variantId=$variantId, couponCode=null, smartcardId=null, address=$address)"
    }
}

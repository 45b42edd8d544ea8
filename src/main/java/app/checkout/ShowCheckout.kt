/*
 * Navigation arguments for the checkout screen. getArguments packs the four constructor values
 * into a Bundle under fixed string keys and adds an "address" entry that is always null.
 * getActionId returns the matching navigation action. hashCode and toString are written by hand so
 * that the null address is handled in them the same way as the other fields.
 */
package app.checkout

import android.os.Bundle
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.products.Product
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import java.io.Serializable
import nav.NavArgs2

data class ShowCheckout(
    val product: ProductModel,
    val variantId: String,
    val couponCode: String?,
    val smartcardId: String?,
) : NavArgs2 {
    override fun getArguments(): Bundle {
        return Bundle().apply {
            // The branch comes from a reflection check on the declared type, and the result
            // decides whether the "product" key is written as Parcelable or Serializable. If the
            // type is neither, building the Bundle throws instead of returning.
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                putParcelable("product", product)
            } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                putSerializable("product", product as Serializable)
            } else {
                throw UnsupportedOperationException(Product::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The strings go in as they are, so a null coupon or smartcard is stored as a null
            // entry under its key.
            putString("variantId", variantId)
            putString("couponCode", couponCode)
            putString("smartcardId", smartcardId)
            // The address key is always written, with a null value, so it is present in the Bundle
            // even though no address is held.
            if (Parcelable::class.java.isAssignableFrom(CheckoutRequestAddressModel::class.java)) {
                putParcelable("address", null)
            } else if (Serializable::class.java.isAssignableFrom(CheckoutRequestAddressModel::class.java)) {
                putSerializable("address", null)
            } else {
                throw UnsupportedOperationException(CheckoutRequestAddressModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    override fun getActionId() = 2131363025

    // The address argument is always null; it adds 0 to the hash and shows as null in toString.
    override fun hashCode(): Int {
        // Each step adds a field and multiplies by 31. With both optional strings null, the result
        // is ((product*31 + variant)*31)*31*31, which is (product*31 + variant)*29791.
        var result = product.hashCode() * 31
        result = (result + variantId.hashCode()) * 31
        result = (result + (couponCode?.hashCode() ?: 0)) * 31
        return (result + (smartcardId?.hashCode() ?: 0)) * 31
    }

    override fun toString(): String =
        "ShowCheckout(product=$product, variantId=$variantId, couponCode=$couponCode, smartcardId=$smartcardId, address=null)"

}

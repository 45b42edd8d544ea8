/*
 * Rebuilds the checkout screen's five navigation arguments from a Bundle, reading the keys in a
 * fixed order and throwing on the first bad one instead of returning partial args. Every key must
 * be present. product and variantId must also be non-null, while couponCode, smartcardId and
 * address may hold a stored null.
 */
package app.billing

import android.os.Bundle
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.products.Product
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel
import java.io.Serializable
import androidx.navigation.NavArgs

data class CheckoutFragmentArgs(
  val product: Product,
  val variantId: String,
  val couponCode: String?,
  val smartcardId: String?,
  val address: CheckoutRequestAddressModel?,
) : NavArgs {
  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fromBundle(bundle: Bundle): CheckoutFragmentArgs {
      // The class loader is set before any get call so that Parcelable values such as the product
      // and address are unmarshalled with this app's classes.
      bundle.classLoader = CheckoutFragmentArgs::class.java.classLoader
      val __product : Product
      if (bundle.containsKey("product")) {
        // This checks Product's declared type, not the stored value: if Product implemented
        // neither interface, every call would throw UnsupportedOperationException even with the
        // key present.
        if (Parcelable::class.java.isAssignableFrom(Product::class.java) ||
          Serializable::class.java.isAssignableFrom(Product::class.java)
        ) {
          // A present key holding null is rejected here. A stored value of another type fails the
          // cast with ClassCastException.
          __product = bundle.get("product") as Product?
            ?: throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(Product::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      val __variantId : String
      if (bundle.containsKey("variantId")) {
        __variantId = bundle.getString("variantId") ?:
          throw IllegalArgumentException("Argument \"variantId\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"variantId\" is missing and does not have an android:defaultValue")
      }
      // containsKey separates a missing key, which throws, from one mapped to null, which is kept.
      // For example, a bundle with couponCode mapped to null yields couponCode = null.
      val __couponCode : String?
      if (bundle.containsKey("couponCode")) {
        __couponCode = bundle.getString("couponCode")
      } else {
        throw IllegalArgumentException("Required argument \"couponCode\" is missing and does not have an android:defaultValue")
      }
      val __smartcardId : String?
      if (bundle.containsKey("smartcardId")) {
        __smartcardId = bundle.getString("smartcardId")
      } else {
        throw IllegalArgumentException("Required argument \"smartcardId\" is missing and does not have an android:defaultValue")
      }
      val __address : CheckoutRequestAddressModel?
      if (bundle.containsKey("address")) {
        if (Parcelable::class.java.isAssignableFrom(CheckoutRequestAddressModel::class.java) ||
          Serializable::class.java.isAssignableFrom(CheckoutRequestAddressModel::class.java)
        ) {
          // Unlike product, a stored null address is passed through as null.
          __address = bundle.get("address") as CheckoutRequestAddressModel?
        } else {
          throw UnsupportedOperationException(CheckoutRequestAddressModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
      }
      return CheckoutFragmentArgs(__product, __variantId, __couponCode, __smartcardId, __address)
    }
  }
}

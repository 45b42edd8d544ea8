/*
 * Holds the navigation arguments of the product variants screen and rebuilds them from a Bundle.
 * fromBundle requires all three keys to be present. product must also be non-null, while
 * couponCode and smartcardId may be stored as null.
 */
package app.checkout

import android.os.Bundle
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.products.ProductModel
import java.io.Serializable

data class ProductVariantsFragmentArgs(
  val product: ProductModel,
  val couponCode: String?,
  val smartcardId: String?
) : androidx.navigation.NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductVariantsFragmentArgs {
      // The class loader is set before reading so the stored product can be unmarshalled with this
      // app's classes.
      bundle.setClassLoader(ProductVariantsFragmentArgs::class.java.classLoader)
      val __product : ProductModel?
      if (bundle.containsKey("product")) {
        // Checks at runtime that ProductModel is Parcelable or Serializable, and throws
        // UnsupportedOperationException when it is neither.
        if (Parcelable::class.java.isAssignableFrom(ProductModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductModel::class.java)) {
          __product = bundle.get("product") as ProductModel?
        } else {
          throw UnsupportedOperationException(ProductModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__product == null) {
          throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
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
      return ProductVariantsFragmentArgs(__product, __couponCode, __smartcardId)
    }
  }
}

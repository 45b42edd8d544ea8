/*
 * Describes the navigation from the product list to product variants. It packs the chosen product,
 * coupon code and smartcard id into a fresh Bundle each time arguments is read.
 */
package productlist.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.zenbevo.android.lib.models_common.products.ProductModel
import java.io.Serializable

public data class ShowProductVariants(
  public val product: ProductModel,
  public val couponCode: String?,
  public val smartcardId: String?
) : NavDirections {

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle get() {
    val result = Bundle()
    // Picks the Bundle writer at runtime from ProductModel's type, preferring Parcelable when both
    // interfaces apply. It throws UnsupportedOperationException when neither does.
    if (Parcelable::class.java.isAssignableFrom(ProductModel::class.java)) {
      result.putParcelable("product", this.product as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductModel::class.java)) {
      result.putSerializable("product", this.product as Serializable)
    } else {
      throw UnsupportedOperationException(ProductModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    // putString stores the key even when the value is null, so a receiver that checks for key
    // presence still finds it.
    result.putString("couponCode", this.couponCode)
    result.putString("smartcardId", this.smartcardId)
    return result
  }

  // Navigation action id of this destination change
  override val actionId: Int get() = 2131363045
}

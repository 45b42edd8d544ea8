package productlist.nav

import android.os.Bundle
import android.os.Parcelable
import c3.u_2
import co.zenbevo.android.lib.models_common.products.ProductModel
import java.io.Serializable

public data class ShowProductVariants(
  public val product: ProductModel,
  public val couponCode: String?,
  public val smartcardId: String?
) : u_2 {

  @Suppress("CAST_NEVER_SUCCEEDS")
  override fun a(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not the instance, and Parcelable wins when both apply.
    if (Parcelable::class.java.isAssignableFrom(ProductModel::class.java)) {
      result.putParcelable("product", this.product as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductModel::class.java)) {
      result.putSerializable("product", this.product as Serializable)
    } else {
      // This throws when ProductModel is neither Parcelable nor Serializable.
      throw UnsupportedOperationException(ProductModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    // These are put even when null, so both keys always exist in the bundle.
    result.putString("couponCode", this.couponCode)
    result.putString("smartcardId", this.smartcardId)
    return result
  }

  // Navigation action id of this destination change
  override fun b(): Int = 2131363045
}

/*
 * Reads the product list screen's three navigation arguments from a Bundle into an immutable
 * value. Every key must be present, but each value may be null.
 */
package productlist.nav

import android.os.Bundle
import androidx.navigation.NavArgs

public data class ProductListFragmentArgs(
  public val agencyId: String?,
  public val couponCode: String?,
  public val smartcardId: String?
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductListFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any read, so values
      // unparcelled from the bundle resolve their classes with it.
      bundle.classLoader = ProductListFragmentArgs::class.java.classLoader
      // A key stored with a null value passes the presence check and yields null. Only a missing
      // key throws: a bundle holding just agencyId fails on couponCode.
      val __agencyId : String?
      if (bundle.containsKey("agencyId")) {
        __agencyId = bundle.getString("agencyId")
      } else {
        throw IllegalArgumentException("Required argument \"agencyId\" is missing and does not have an android:defaultValue")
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
      return ProductListFragmentArgs(__agencyId, __couponCode, __smartcardId)
    }
  }
}

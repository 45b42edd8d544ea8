/*
 * Builds the navigation action from the product list to the product variants screen, carrying the
 * product and the list's optional coupon code and smartcard id.
 */
package productlist.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import co.zenbevo.android.lib.models_common.products.ProductModel
import travel.ticketless.app.R

/** Where the product list goes: a product's variants, with the list's coupon and smartcard. */
object ProductListFragmentDirections {
    fun showProductVariants(product: ProductModel, couponCode: String?, smartcardId: String?): NavDirections =
        object : NavDirections {
            override val actionId: Int get() = R.id.purchaseRideFragment
            // A new Bundle is built on each read; the coupon and smartcard keys hold null when
            // none is given.
            override val arguments: Bundle get() = Bundle().apply {
                putParcelable("product", product)
                putString("couponCode", couponCode)
                putString("smartcardId", smartcardId)
            }
        }
}

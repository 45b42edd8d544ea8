/*
 * Navigation direction to the product list carrying agency, coupon and smartcard ids; a null id is
 * still put into the Bundle, so its key is present with a null value.
 */
package app.ticketing.nav

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

data class ShowProductList(
    val agencyId: String?,
    val couponCode: String?,
    val smartcardId: String?
) : NavDirections {

    override val actionId: Int get() {
        return R.id.ShowProductList
    }

    override val arguments: Bundle get() {
        return bundleOf(
            "agencyId" to agencyId,
            "couponCode" to couponCode,
            "smartcardId" to smartcardId
        )
    }
}

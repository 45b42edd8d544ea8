/*
 * Navigation direction to the operator list; arguments builds a new Bundle on each read, holding
 * both nullable ids under fixed keys the destination reads back.
 */
package app.ticketing.nav

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

data class ShowOperatorList(
    val couponCode: String?,
    val smartcardId: String?
) : NavDirections {

    override val actionId: Int get() {
        return R.id.ShowOperatorList
    }

    override val arguments: Bundle get() {
        return bundleOf(
            "couponCode" to couponCode,
            "smartcardId" to smartcardId
        )
    }
}

package app.ticketing.nav

import android.os.Bundle
import androidx.core.os.bundleOf
import c3.u_2

data class ShowProductList(
    val agencyId: String?,
    val couponCode: String?,
    val smartcardId: String?
) : u_2 {

    /**
     * Destination id paired with the arguments built in a().
     */
    override fun b(): Int {
        return R.id.ShowProductList
    }

    /**
     * Keys match the property names; any of the three may be stored as null.
     */
    override fun a(): Bundle {
        return bundleOf(
            "agencyId" to agencyId,
            "couponCode" to couponCode,
            "smartcardId" to smartcardId
        )
    }
}

package app.ticketing.nav

import android.os.Bundle
import androidx.core.os.bundleOf
import c3.u_2

data class ShowOperatorList(
    val couponCode: String?,
    val smartcardId: String?
) : u_2 {

    /**
     * Destination id paired with the arguments built in a().
     */
    override fun b(): Int {
        return R.id.ShowOperatorList
    }

    /**
     * Keys match the property names; null codes are still put into the bundle as null entries.
     */
    override fun a(): Bundle {
        return bundleOf(
            "couponCode" to couponCode,
            "smartcardId" to smartcardId
        )
    }
}

package co.zenbevo.android.lib.purchase_api.impl

import co.zenbevo.android.lib.account_api.impl.AuthenticatedRequests
import io.reactivex.rxjava3.core.Single

/** The purchase API; [requests] runs its calls signed in. */
class PurchaseApiClient(val requests: AuthenticatedRequests, val api: Api) {

    /** The purchase endpoint. */
    fun interface Api {
        /** Completes the purchase of the basket with the payment [reference]. */
        fun purchase(accessToken: String, basketId: String, reference: String): Single<Any>
    }
}

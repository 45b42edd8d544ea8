package purchaserequests

import co.zenbevo.android.lib.account_api.impl.AuthenticatedRequests
import co.zenbevo.android.lib.purchase_api.impl.PurchaseApiClient
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import io.reactivex.rxjava3.core.Single

/** A signed-in purchase call picked by [kind]; kind 1 buys [basket] with the payment [reference]. */
class PurchaseCall(val client: PurchaseApiClient, val basket: BasketModel, val reference: String, val kind: Int) :
    AuthenticatedRequests.Call<Any> {

    override fun invoke(accessToken: String): Single<Any> = when (kind) {
        1 -> client.api.purchase(accessToken, basket.basketId, reference)
        else -> throw IllegalArgumentException("PurchaseCall kind $kind")
    }
}

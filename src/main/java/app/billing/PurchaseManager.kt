package app.billing

import android.content.Intent
import app.common.TypedDelegate
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The checkout screen's side of a purchase (GiftingViewModel's basketRepository): [api] is the
 * purchase API (app.di.modules.PurchaseManager, ZenbeVoPurchaseManager) the checkout goes to.
 */
class PurchaseManager(val api: app.di.modules.PurchaseManager) {

    /**
     * Checks out the basket of [data] through [api] with the payment context [intent]; the single
     * gives the purchase outcome (TypedDelegate 26). [type] is the product type the caller shows.
     */
    fun checkout(data: PurchaseData, type: CreateBasketProductType, intent: Intent?): Single<Any> {
        return Single.just<Any>(data).flatMap(TypedDelegate(26, intent, this, false) as Function<Any, SingleSource<Any>>)
    }

    companion object {
        /** The product type of [basket], as the gifting screen decides it (GiftingViewModel.productTypeOf). */
        @JvmStatic
        fun productTypeOf(basket: BasketModel): CreateBasketProductType = GiftingViewModel.productTypeOf(basket)
    }
}

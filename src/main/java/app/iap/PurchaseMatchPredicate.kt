/*
 * RxJava predicate over basket outcomes that passes only an AlertsLoading outcome whose purchases
 * include one with the same productId as the given purchase in the Purchased state; every other
 * outcome type yields false.
 */
package app.iap

import app.result.BasketResult.AlertsLoading
import app.result.BasketResult.Outcome
import co.zenbevo.android.lib.iap.model.IAPPurchase
import co.zenbevo.android.lib.iap.model.IAPPurchaseState
import io.reactivex.rxjava3.functions.Predicate

class PurchaseMatchPredicate(@JvmField val purchase: IAPPurchase) : Predicate<Outcome> {
    override fun test(t: Outcome): Boolean {
        if (t is AlertsLoading<*>) {
            return (t.purchases as Iterable<IAPPurchase>).any {
                it.productId == purchase.productId && it.state == IAPPurchaseState.Purchased
            }
        }
        return false
    }
}

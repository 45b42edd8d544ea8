/*
 * Success case of PurchaseResult, carrying the completed IAPPurchase.
 */
package iap.purchase

import co.zenbevo.android.lib.iap.model.IAPPurchase

data class PurchaseSuccess(val purchase: IAPPurchase) : PurchaseResult() {
    override fun toString(): String = "Success(purchase=$purchase)"
}

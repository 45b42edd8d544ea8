/*
 * Acknowledges a remove-ads purchase with the Google Play provider as AdsManager's purchase stream
 * passes through. From each result it takes the first purchase of the configured product whose
 * state equals Purchased. The acknowledgement's success and failure are logged through
 * PurchaseCallbacks branches 3 and 2, and its subscription joins the manager's disposables.
 */
package app.billing2

import app.config2.ClientConfigSource
import app.result.BasketResult
import app.util2.TicketlessPrefs
import co.zenbevo.android.lib.iap.model.IAPPurchase
import co.zenbevo.android.lib.iap.model.IAPPurchaseState
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.subscribeBy

class PurchaseAckHandler(val manager: AdsManager) :
  Consumer<BasketResult<Collection<IAPPurchase>>> {

  override fun accept(state: BasketResult<Collection<IAPPurchase>>) {
    val purchases = state.value ?: emptyList()
    val purchase = purchases
        .firstOrNull { purchase ->
          purchase.productId == (manager.accountProvider as ClientConfigSource).client.removeAdsProductId
              && purchase.state == IAPPurchaseState.Purchased
        }
    // The stored flag gates this, not the subject: once ads-off is saved, later results
    // acknowledge nothing. Without a provider, a NullPointerException goes to the error log.
    if (purchase != null && TicketlessPrefs.getPreferences(manager.context).getBoolean("ADS_ENABLED", true)) {
      val listener = manager.billing.purchaseSource
      manager.disposables.add(
        (if (listener != null)
          (listener as GooglePlayIAPProvider).acknowledge(purchase)
        else
          Single.error<Any>(NullPointerException())).subscribeBy(
          onError = PurchaseCallbacks(
            manager,
            2
          ),
          onSuccess = PurchaseCallbacks(manager, 3)
        )
      )
    }
  }
}

/*
 * One class fills two roles for AdsManager: as a Predicate it passes only AlertsLoading results,
 * and as a Function it maps a LoadResult to authenticated-and-has-access.
 */
package app.billing2

import app.account.LoadResult
import app.result.BasketResult
import co.zenbevo.android.lib.iap.model.IAPPurchase
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

public class PurchaseFilters : Predicate<BasketResult<Collection<IAPPurchase>>>,
  Function<LoadResult, Boolean> {
  override fun test(t: BasketResult<Collection<IAPPurchase>>): Boolean {
    return t is BasketResult.AlertsLoading<*>
  }

  override fun apply(t: LoadResult): Boolean {
    return t.isAuthenticated() && t.hasAccess()
  }

  companion object {
    @JvmField
    val successFilter = PurchaseFilters()
    @JvmField
    val activeMapper = PurchaseFilters()
  }
}

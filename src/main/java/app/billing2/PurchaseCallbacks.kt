/*
 * Serves as the subscriber callbacks of AdsManager and PurchaseAckHandler, with branch picking the
 * action. Branch 0 saves the ads flag, 1 updates the flag subject, 2 logs an acknowledgement
 * error, and any other branch logs the acknowledged purchase.
 */
package app.billing2

import androidx.core.content.edit
import app.alerts.ui.ClassUtils
import app.logging.Logger2
import app.util2.TicketlessPrefs
import co.zenbevo.android.lib.iap.model.IAPPurchase

class PurchaseCallbacks(val owner: AdsManager, val branch: Int) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    when(branch) {
      0 -> {
        saveAdsEnabled((p1 as Boolean))
      }
      1 -> {
        // Negated: a true combined value turns ads off.
        owner.adsEnabled.onNext(!(p1 as Boolean))
      }
      2 -> {
        val e = p1 as Throwable
        Logger2.d(ClassUtils.javaClassOf(owner),
            "Error while acknowledging purchase = $e")
      }
      else -> {
        val purchase = p1 as IAPPurchase
        Logger2.d(ClassUtils.javaClassOf(owner),
            "Successfully acknowledged purchase = $purchase")
      }
    }
  }

  fun saveAdsEnabled(p1: Boolean) {
    val prefs = TicketlessPrefs.getPreferences(owner.context)
    prefs.edit {
      putBoolean("ADS_ENABLED", p1)
    }
  }
}

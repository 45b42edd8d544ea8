/*
 * Passes canShowAd to the wrapped loader and, only on a yes, stamps the manager's lastShown with
 * the current time from its clock.
 */
package app.billing2

import android.content.Context
import app.ads.AdLoader
import app.util2.ClockAndCurveUtils

class TimedAdDelegate(
  val ad       : AdLoader,
  val manager: BillingResults
                        ) : AdLoader {

  override fun canShowAd(context: Context): Boolean {
    val canShow = ad.canShowAd(context)
    if (canShow) {
      manager.lastShown = ClockAndCurveUtils.zonedDateTimeNow(manager.clock)
    }

    return canShow
  }
}

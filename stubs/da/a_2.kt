// Stand-in for the Mobile Ads interstitial ad (play-services-ads is not served): no ad is ever found, so a load
// answers the callback with a failure and there is never an ad to show.
package da

import android.app.Activity
import android.content.Context

abstract class a_2 {
    /** Shows the ad over [activity]. */
    abstract fun b(activity: Activity)

    companion object {
        /** Loads an interstitial for [adUnitId]; here it fails at once with "no fill". */
        @JvmStatic
        fun a(context: Context, adUnitId: Any?, request: R9.d_2, callback: b_2<a_2>) {
            callback.g(R9.i_2(3, "No ad config."))
        }
    }
}

// Stand-in for the Google Mobile Ads interstitial manager (com.google.android.gms:play-services-ads
// is not served): no ad is ever loaded, so show completes at once and nothing is displayed.
package ads

import android.app.Activity
import io.reactivex.rxjava3.core.Completable

class NoInterstitialAdManager : InterstitialAdManager {
    override fun show(activity: Activity): Completable = Completable.complete()
}

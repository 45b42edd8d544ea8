package app.ads

import android.app.Activity
import android.content.Context
import android.util.Size
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import travel.ticketless.app.activities.main.MainActivity

/**
 * The ads of the main screen: the interstitial shown over it, its preloading, and the banner view
 * for a slot of the given size. The ads manager answers it for the ad loader it wraps.
 */
interface BannerManager {
    fun showAd(activity: MainActivity)

    fun observeAdView(context: Context, size: Size): Observable<*>

    fun preloadAd(activity: Activity): Single<*>
}

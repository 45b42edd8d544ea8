// Stand-in for the Google Mobile Ads banner manager (com.google.android.gms:play-services-ads is
// not served): it requests nothing over the network and never yields a banner or an interstitial,
// so banner slots stay empty and no ad shows over the main screen.
package ads

import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.View
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import travel.ticketless.app.activities.main.MainActivity

class NoBannerAdManager : BannerAdManager, app.ads.BannerManager {
    override fun load(activity: Activity) = Unit

    override val banners: Observable<View> = Observable.never()

    override fun showAd(activity: MainActivity) = Unit

    override fun observeAdView(context: Context, size: Size): Observable<*> = banners

    override fun preloadAd(activity: Activity): Single<*> = Single.never<Unit>()
}

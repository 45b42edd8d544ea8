// Stand-in for the Google Mobile Ads banner manager (com.google.android.gms:play-services-ads is
// not served): it requests nothing over the network and never yields a banner, so banner slots
// stay empty.
package ads

import android.app.Activity
import android.view.View
import io.reactivex.rxjava3.core.Observable

class NoBannerAdManager : BannerAdManager {
    override fun load(activity: Activity) = Unit

    override val banners: Observable<View> = Observable.never()
}

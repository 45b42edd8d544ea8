package ads

import android.app.Activity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The interstitial ad as screens inject it: [show] shows the loaded ad over [activity] and
 * completes once it is closed, or at once when none has loaded.
 */
interface InterstitialAdManager {
    fun show(activity: Activity): Completable

    /** The ad ready to show over [activity]; [LoadedInterstitial.show] shows it through [show]. */
    fun load(activity: Activity): Single<LoadedInterstitial> = Single.just(LoadedInterstitial(this))
}

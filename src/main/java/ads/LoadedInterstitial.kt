package ads

import android.app.Activity

/** An interstitial ad that [InterstitialAdManager.load] has ready to [show]. */
class LoadedInterstitial(private val manager: InterstitialAdManager) {
    fun show(activity: Activity) {
        manager.show(activity).subscribe()
    }
}

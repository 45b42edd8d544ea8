// Stand-in for the Mobile Ads banner view (play-services-ads is not served): it keeps its unit, size and
// listener. There is no ad service here, so every load (a) ends in the listener's onAdFailedToLoad with no
// fill (3), as the interstitial stand-in da.a_2 does.
package R9

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener

class f_2(context: Context) : FrameLayout(context) {
    private var adUnitId: String? = null
    private var adSize: e_2? = null
    private var adListener: AdListener? = null

    fun setAdUnitId(adUnitId: String?) {
        this.adUnitId = adUnitId
    }

    fun setAdSize(adSize: e_2) {
        this.adSize = adSize
    }

    fun setAdListener(adListener: AdListener?) {
        this.adListener = adListener
    }

    /** Loads a banner for [request]. */
    fun a(request: d_2) {
        adListener?.onAdFailedToLoad(3)
    }
}

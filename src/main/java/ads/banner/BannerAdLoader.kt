/*
 * Starts a load as soon as it is constructed, using the interstitial unit id; the AdLoadCallback
 * later fills in callback or ad.
 */
package ads.banner

import ads.AdUnitConfig
import advertising.AdLoader
import android.app.Activity
import android.content.Context
import app.consent.ConsentManager

class BannerAdLoader(
    private val context: Context,
    config: AdUnitConfig,
    private val source: ConsentManager
) : AdLoader {

    var callback: R9.i_2? = null
    var ad: da.a_2? = null

    init {
        da.a_2.a(
            context,
            config.googleInterstitialAdUnitId,
            R9.d_2(Ik.d_2(25)),
            AdLoadCallback(this)
        )
    }

    /**
     * Returns false until the callback has stored an ad, and the Activity cast is only evaluated
     * once an ad exists.
     */
    override fun show(context: Context): Boolean {
        ad?.b(context as Activity)
        return ad != null
    }
}

/*
 * Receives the outcome of a load started by BannerAdLoader and writes the error or the loaded ad
 * back onto that loader.
 */
package ads.banner

import Y9.s_2
import android.os.RemoteException
import com.google.android.gms.internal.ads.H8_2

class AdLoadCallback(private val presenter: BannerAdLoader) : da.b_2<da.a_2>() {
    override fun g(error: R9.i_2) {
        presenter.callback = error
    }

    override fun h(ad: da.a_2) {
        // Register the presenter's content callback on the loaded ad.
        val contentCallback = com.google.ads.mediation.d_2(presenter)
        val internalAd = ad as H8_2
        try {
            // A remote failure here is only logged, and the ad is still stored below.
            internalAd.c?.Q0(s_2(contentCallback))
        } catch (e: RemoteException) {
            ca.f_2.k(e, "#007 Could not call remote method.")
        }
        presenter.ad = ad
    }
}

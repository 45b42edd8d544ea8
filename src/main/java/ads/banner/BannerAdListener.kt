package ads.banner

import app.banner.BannerLayout
import com.google.android.gms.ads.AdListener
import java.lang.ref.WeakReference

/**
 * The banner view's listener ([BannerAdPresenter] builds it with kind 0). A loaded ad marks the presenter loaded
 * and ends the layout's loading state; a failed load leaves the layout without an ad, as the no-op hook does.
 * The layout is held weakly, so a pending load does not keep a closed screen alive.
 */
class BannerAdListener(
    private val presenter: BannerAdPresenter,
    private val kind: Int,
    private val container: WeakReference<BannerLayout>,
) : AdListener() {
    override fun onAdLoaded() {
        presenter.loaded = true
        container.get()?.setLoading(false)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        container.get()?.bindAd(null)
    }
}

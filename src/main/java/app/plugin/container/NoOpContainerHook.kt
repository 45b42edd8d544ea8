package app.plugin.container

import android.content.Context
import app.banner.BannerLayout
import ads.AdLoader
import ads.BannerPresenter

class NoOpContainerHook : BannerPresenter, AdLoader {
    override fun attach(container: BannerLayout) {
        // Passes null, so no ad is bound to the container.
        container.bindAd(null)
    }

    /**
     * Loading is never allowed.
     */
    override fun canLoad(context: Context): Boolean {
        return false
    }
}

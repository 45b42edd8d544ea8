/*
 * Implements the banner and ad hooks as no-ops: banners are bound with no ad, and show always
 * returns false.
 */
package app.plugin.container

import android.content.Context
import app.banner.BannerLayout
import advertising.AdLoader
import advertising.BannerPresenter

class NoOpContainerHook : BannerPresenter, AdLoader {
    override fun loadBanner(container: BannerLayout) {
        container.bindAd(null)
    }

    override fun show(context: Context): Boolean {
        return false
    }
}

package advertising

import app.banner.BannerLayout

/**
 * Loads a banner ad into a banner layout.
 */
interface BannerPresenter {
    fun loadBanner(container: BannerLayout)
}

/*
 * Binds a banner ad view into a BannerLayout, sizing both the container and the ad from the width
 * in size. loadBanner applies computeAdSize, requests the ad and attaches a listener that holds
 * the container only weakly.
 */
package ads.banner

import ads.AdUnitConfig
import advertising.BannerPresenter
import android.content.Context
import android.util.Size
import app.banner.BannerLayout
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

class BannerAdPresenter(
    private val context: Context,
    private val size: Size,
    private val config: AdUnitConfig,
) : BannerPresenter {

    var loaded = false

    override fun loadBanner(container: BannerLayout) {
        container.bannerView.layoutParams.height = computeAdSize().a(context)
        // Cleared for every new load.
        loaded = false

        val adView = R9.f_2(context)
        adView.setAdUnitId(config.googleBannerAdUnitId)
        adView.setAdSize(computeAdSize())
        container.setLoading(false)
        container.bindAd(adView)
        adView.a(R9.d_2(Ik.d_2(25)))
        adView.setAdListener(BannerAdListener(this, 0, WeakReference(container)))
    }

    fun computeAdSize(): R9.e_2 = run {
        // Get the ad size with screen width.
        val density = context.resources.displayMetrics.density
        var width = size.width
        // Converts pixels to dp, so 1080 px at density 2.75 gives 392.
        var adWidth = (width / density).toInt()

        val context = context.applicationContext ?: context
        val res = context.resources
        val metrics = res?.displayMetrics
        // Screen height in dp, or -1 when resources, metrics or configuration are missing, which
        // selects the fallback size below.
        var screenHeight = if (res != null && metrics != null && res.configuration != null) {
            Math.round((metrics.heightPixels / metrics.density))
        } else {
            -1
        }

        val maxHeight = if (screenHeight == -1) {
            R9.e_2.k
        } else {
            // Height follows the width, capped at 15% of the screen height (at most 90) and at least 50.
            screenHeight = min(90, Math.round(screenHeight * 0.15f))
            val height = when {
                adWidth > 655 -> Math.round(adWidth / 728f * 90f)
                adWidth > 632 -> 81
                adWidth > 526 -> Math.round(adWidth / 468f * 60f)
                adWidth > 432 -> 68
                else -> Math.round(adWidth / 320f * 50f)
            }
            // For 392 dp the else branch gives round(61.25) = 61, and an 851 dp screen caps at
            // min(90, 128) = 90, so the size is 392 x 61.
            val clamped = max(min(height, screenHeight), 50)
            R9.e_2(adWidth, clamped)
        }
        maxHeight.also { it.d = true }
    }
}

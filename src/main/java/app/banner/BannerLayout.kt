package app.banner

import ads.BannerAdManager

import admanager.BannerManager

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Base class for ad banner layouts.
 */
abstract class BannerLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var manager: BannerManager? = null
    private var disposable: Disposable? = null

    /**
     * Set the manager responsible for this ad banner view.
     */
    fun setManager(manager: BannerManager) {
        // Drop any load still running so only one subscription per view is active.
        disposable?.dispose()
        this@BannerLayout.manager = manager
        // Width is 0 before the first layout, so no load is started then. The manager is still
        // kept so onLayout or a later attach can retry.
        if (width > 0) {
            val observable: Observable<View> = manager.loadAds(context, Size(width, height))
            disposable = observable.subscribeBy(onNext = { bindAd(it) }, onError = { bindAd(null) })
        }
    }

    /**
     * Bind the provided [ad] to this view.
     */
    abstract fun bindAd(ad: View?)

    /**
     * Set whether ad data is being loaded using the currently supplied [BannerManager].
     */
    abstract fun setLoading(loading: Boolean)

    /**
     * Reset the ad view back to a default state.
     */
    abstract fun reset()

    /**
     * Get the underlying [View] that contains the banner image data.
     */
    abstract val bannerView: View

    /** Shows the banners [manager] loads for this screen. */
    fun bind(manager: BannerAdManager) = setManager(manager)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the load that onDetachedFromWindow disposed.
        manager?.let { this.setManager(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
        disposable = null
    }

    protected var lastWidth = 0

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // The requested ad size follows the width, so loads are repeated only when the width
        // changes. A height-only change does not reload.
        if (width != lastWidth) {
            lastWidth = width
            manager?.let {
                this@BannerLayout.setManager(it)
            }
        }
    }
}

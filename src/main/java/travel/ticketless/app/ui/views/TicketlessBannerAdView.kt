/*
 * Shows a single banner ad inside a frame, with a divider, a placeholder group and a tinted
 * attribution image around it. Init inflates the layout, builds the binding, makes the whole
 * banner clickable, and sets the surface background and the placeholder drawable. The BannerLayout
 * overrides then drive it: setLoading shows the placeholder group while loading, bindAd replaces
 * the frame's content with the given ad or hides the banner parts when there is none, and reset
 * fades the placeholder image out.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.a_2
import androidx.core.view.updateLayoutParams
import app.banner.BannerLayout
import drawables.PlaceholderDrawables
import travel.ticketless.app.R
import travel.ticketless.app.databinding.CompositeTicketlessBannerAdBinding
import app.util2.ViewUtils
import app.util2.loadDrawable

class TicketlessBannerAdView(
    context: Context,
    attrs: AttributeSet?
) : BannerLayout(
    context = context,
    attrs = attrs,
    defStyleAttr = 0
) {
    private val binding: CompositeTicketlessBannerAdBinding

    init {
        lastWidth = -1
        LayoutInflater.from(context).inflate(R.layout.composite_ticketless_banner_ad, this)
        binding = CompositeTicketlessBannerAdBinding(
            this,
            requireChildView(R.id.frame_layout),
            requireChildView(R.id.imageview_ad_placeholder),
            requireChildView(R.id.group_placeholder),
            requireChildView(R.id.imageview_ad_attribution),
            requireChildView(R.id.divider),
            requireChildView<TextView>(R.id.textview_ad_label)
        )
        isClickable = true
        setBackgroundColor(context.getColor(R.color.surface))
        // The loaded banner drawable goes to a_2 together with Shader.TileMode.REPEAT. If loading
        // yields null, the let is skipped and the image is set to null.
        binding.imageviewAdAttribution.apply {
            setImageDrawable(
                loadDrawable(R.drawable.ticketless_banner, context)?.let { a_2(it, Shader.TileMode.REPEAT) }
            )
            imageTintList = context.getColorStateList(R.color.onSurface)
        }
        binding.imageviewAdPlaceholder.setImageDrawable(PlaceholderDrawables.create(context))
    }

    // Looks up a view of the inflated layout and fails with its resource name when it is missing.
    private fun <T : View> requireChildView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override val bannerView: View
        get() = binding.frameLayout

    /**
     * Old content is removed first, so the frame never holds more than one ad. Null hides the
     * frame, divider and placeholder. A non-null ad is added, made to wrap its height, and shown
     * with the divider while the placeholder is hidden.
     */
    override fun bindAd(ad: View?) {
        binding.frameLayout.removeAllViews()
        if (ad == null) {
            binding.frameLayout.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.groupPlaceholder.visibility = View.GONE
        } else {
            binding.frameLayout.addView(ad)
            ad.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            binding.frameLayout.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            binding.groupPlaceholder.visibility = View.GONE
        }
    }

    /**
     * The divider is shown in both cases; only the placeholder group follows the flag.
     */
    override fun setLoading(loading: Boolean) {
        binding.divider.visibility = View.VISIBLE
        binding.groupPlaceholder.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Only the placeholder image fades; the group's visibility and any bound ad are left
     * unchanged.
     */
    override fun reset() {
        ViewUtils.fadeOut(binding.imageviewAdPlaceholder)
    }
}

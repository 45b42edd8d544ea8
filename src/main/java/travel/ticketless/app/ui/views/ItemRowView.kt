/*
 * Builds a tappable list row with a title, a subtitle, a caption and an icon, and applies any XML
 * attributes when the row is created. The init block inflates the layout and binds six required
 * child views, throwing if one is absent. setupView then applies the enabled state, the theme's
 * selectable background, the minimum height, the padding and the attribute values. Setting the
 * caption or subtitle also shows or hides that view, and setEnabled keeps the row's clickability,
 * focus and first image view in step with its enabled state.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import app.di.StyleableIds
import travel.ticketless.app.R
import app.util2.ImageLoadingUtils
import androidx.viewbinding.ViewBindings
import ui.applyPadding
import app.ui.binding.ItemRowBinding

class ItemRowView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    @JvmField
    val binding: ItemRowBinding

    /**
     * The caption is hidden only when it is set to null, so an empty string leaves it visible but
     * blank.
     */
    var captionText: CharSequence?
        get() = (binding.thirdView as MaterialTextView).text
        set(value) {
            (binding.thirdView as MaterialTextView).text = value
            (binding.thirdView as MaterialTextView).visibility = if (value != null) View.VISIBLE else View.GONE
        }

    /**
     * The subtitle hides on null, empty or whitespace-only text, so "  " gives GONE while " x"
     * stays VISIBLE.
     */
    var subtitleText: CharSequence?
        get() = (binding.firstTextView as MaterialTextView).text
        set(value) {
            (binding.firstTextView as MaterialTextView).visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
            (binding.firstTextView as MaterialTextView).text = value
        }

    /**
     * The title never changes visibility and shows whatever was assigned last, whether here,
     * through setTitleText or from setupView's attributes.
     */
    var titleText: CharSequence?
        get() = (binding.secondTextView as MaterialTextView).text
        set(value) {
            (binding.secondTextView as MaterialTextView).text = value
        }

    /**
     * Each Int overload resolves a string resource and goes through the matching property, so that
     * property's visibility rule still applies.
     */
    fun setTitleText(value: Int) {
        titleText = context.getString(value)
    }

    fun setCaptionText(value: Int) {
        captionText = context.getString(value)
    }

    fun setSubtitleText(value: Int) {
        subtitleText = context.getString(value)
    }

    /**
     * Backed by fourthView's drawable; it is private, but the companion's applyIconTint can still
     * assign it.
     */
    private var icon: Drawable?
        get() = (binding.fourthView as AppCompatImageView).drawable
        set(value) {
            (binding.fourthView as AppCompatImageView).setImageDrawable(value)
        }

    init {
        LayoutInflater.from(context).inflate(2131558774, this)
        // Id reported when a required child view is missing from the layout
        var missingId = 2131362491
        var inflated: ItemRowBinding? = null
        // Each lookup runs only if the previous view was found, and missingId is advanced just
        // before each lookup, so on failure it names the first absent view.
        val firstView = ViewBindings.findChildViewById(this, 2131362491) as AppCompatImageView?
        if (firstView != null) {
            missingId = 2131362520
            val secondView = ViewBindings.findChildViewById(this, 2131362520) as AppCompatImageView?
            if (secondView != null) {
                missingId = 2131362531
                val thirdView = ViewBindings.findChildViewById(this, 2131362531) as MaterialTextView?
                if (thirdView != null) {
                    missingId = 2131362542
                    val fourthView = ViewBindings.findChildViewById(this, 2131362542) as AppCompatImageView?
                    if (fourthView != null) {
                        missingId = 2131363317
                        val firstTextView = ViewBindings.findChildViewById(this, 2131363317) as MaterialTextView?
                        if (firstTextView != null) {
                            missingId = 2131363326
                            val secondTextView = ViewBindings.findChildViewById(this, 2131363326) as MaterialTextView?
                            if (secondTextView != null) {
                                inflated = ItemRowBinding(
                                    this, firstView, secondView, thirdView,
                                    fourthView, firstTextView, secondTextView, 1
                                )
                            }
                        }
                    }
                }
            }
        }
        // Throwing stops construction, so binding is never null afterwards; setupView reads
        // binding and therefore must run after this assignment.
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        setupView(attrs)
    }

    private fun setupView(attrs: AttributeSet?) {
        // Clickability and focus follow the enabled state at construction, and setEnabled keeps
        // them in step later.
        isClickable = isEnabled
        isFocusable = isEnabled

        val backgroundAttrs = TypedValue()
        // With resolveRefs true, resourceId names the drawable itself; if the theme lacks the
        // attribute, resourceId stays 0 and setBackgroundResource(0) clears the background.
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            backgroundAttrs,
            true
        )
        setBackgroundResource(backgroundAttrs.resourceId)

        (binding.firstView as AppCompatImageView).isEnabled = isEnabled

        (context.resources).run {
            // getDimensionPixelOffset truncates to whole pixels, while the padding below comes
            // from getDimensionPixelSize, which rounds.
            minHeight = this.getDimensionPixelOffset(R.dimen.item_default_height)
            val padding = getDimensionPixelSize(R.dimen.content_padding)
            // The same padding value goes to all four sides of firstView.
            applyPadding(binding.firstView as AppCompatImageView, padding, padding, padding, padding)
        }

        if (attrs != null) {
            // Indices 0 to 4 below are positions in StyleableIds.sliderAttrIds, and they are read
            // only when the view is created with attributes.
            val a = context.obtainStyledAttributes(attrs, StyleableIds.sliderAttrIds)
            a.getDrawable(0)?.let { icon = it }
            // One colour state list tints both image views, so they always share a tint when the
            // attribute is present.
            a.getColorStateList(2)?.let {
                (binding.secondView as AppCompatImageView).imageTintList = it
                (binding.fourthView as AppCompatImageView).imageTintList = it
            }
            a.getString(1)?.let { titleText = it }
            // Index 4 is read after index 1, so when both are set the index 4 string becomes the
            // title.
            a.getString(4)?.let { titleText = it }
            a.getString(3)?.let { subtitleText = it }
            // The TypedArray goes back to the pool, so no reads may follow this call.
            a.recycle()
        }
    }

    /**
     * Without this override, disabling the row would leave it clickable and focusable and leave
     * firstView enabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isClickable = enabled
        isFocusable = enabled
        (binding.firstView as AppCompatImageView).isEnabled = enabled
    }

    companion object {
        @JvmStatic
        fun applyIconTint(view: ItemRowView, drawable: Drawable?) {
            val tintResource: Int = R.color.white
            view.icon = drawable
            ImageLoadingUtils.setTintColorResource(view.binding.secondView as AppCompatImageView, tintResource)
            ImageLoadingUtils.setTintColorResource(view.binding.fourthView as AppCompatImageView, tintResource)
        }
    }
}

/*
 * A horizontal button with an icon beside a text label. The init block sets the padding, the
 * minimum height, a rounded ripple background and equal corner rounding on the icon. text reads
 * and writes the label view directly. setIcon replaces the icon image, its tint and its
 * background. largeIcon switches the icon between two square sizes taken from dimension resources.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.updateLayoutParams
import travel.ticketless.app.databinding.ViewMainMenuNodeButtonBinding
import com.google.android.material.shape.ShapeAppearanceModel
import travel.ticketless.app.R
import utils.applyToView
import app.util2.loadDrawable
import app.util2.setTintColorResource

/**
 * A custom view that shows an icon beside a text label as a button.
 */

class NodeButtonView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * The setter does not run at construction, so until largeIcon is first assigned the icon keeps
     * its size from the layout. True selects big_icon_size and false selects medium_icon_size, for
     * both width and height.
     */
    var largeIcon = false
        set(value) {
            field = value
            applyToView { /* set the size of the icon */
                if (value) {
                    binding.icon.updateLayoutParams { val size = resources.getDimensionPixelSize(R.dimen.big_icon_size)
                        height = size
                        width = size
                    }
                } else {
                    binding.icon.updateLayoutParams { val size = resources.getDimensionPixelSize(R.dimen.medium_icon_size)
                        height = size
                        width = size
                    }
                }
            }
        }

    /**
     * Initialisers run in declaration order, so binding exists before the init block below uses
     * it.
     */
    val binding = ViewMainMenuNodeButtonBinding.inflate(LayoutInflater.from(context), this)

    init { /* set the overall layout */
        orientation = HORIZONTAL
        val paddingInt = resources.getDimensionPixelSize(R.dimen.node_button_padding)
        setPadding(paddingInt, paddingInt, paddingInt, paddingInt)
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.minimum_item_height)
        background = R.drawable.rounded_ripple.loadDrawable(context)  /* set the background of the entire button */

        // All four corners of the icon get the same rounded_corner_radius.
        binding.icon.shapeAppearanceModel = ShapeAppearanceModel.Builder().apply { setAllCornerSizes(resources.getDimension(R.dimen.rounded_corner_radius)) }.build()
    }

    /**
     * Holds no state of its own; it reads and writes the label view.
     */
    var text: CharSequence
        get() { return binding.text.text }
        set(value) { binding.text.text = value }

    /**
     * A null iconBackground removes any background the icon had.
     */
    fun setIcon(@DrawableRes icon: Int, iconTint: Int?, @DrawableRes iconBackground: Int?) {
        binding.icon.apply {
            this.setImageResource(icon)
            this.setTintColorResource(iconTint)
            this.background = iconBackground?.loadDrawable(context)
        }
    }
}

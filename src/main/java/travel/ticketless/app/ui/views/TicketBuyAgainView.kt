/*
 * A ConstraintLayout that inflates a ticket layout, checks that its button, image, subtitle and
 * title views exist, and holds them in a generic binding. Its properties read and write those
 * children through the binding's numbered slots, casting each slot to the type that property
 * expects. Tint properties style only the button.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MultiViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import travel.ticketless.app.R
import app.util2.ViewFinder

class TicketBuyAgainView : ConstraintLayout {

    /**
     * Assigned once in the constructor; each property below reads a slot from it, and a slot that
     * holds a different view type makes that property throw ClassCastException.
     */
    private val binding: MultiViewBinding

    /**
     * The image view the icon properties and setIconResource draw into.
     */
    val iconView: ShapeableImageView
        get() = binding.fourth as ShapeableImageView

    var price: CharSequence?
        get() = (binding.first as MaterialButton).text
        set(value) { (binding.first as MaterialButton).text = value }

    var subtitle: CharSequence?
        get() = (binding.second as TextView).text
        set(value) { (binding.second as TextView).text = value }

    var title: CharSequence?
        get() = (binding.third as TextView).text
        set(value) { (binding.third as TextView).text = value }

    var icon: Drawable?
        get() = iconView.drawable
        set(value) { iconView.setImageDrawable(value) }

    /**
     * The setter applies one list to both the button text and its icon tint, but the getter
     * returns only the text colours.
     */
    var buttonForegroundTintList: ColorStateList?
        get() = (binding.first as MaterialButton).textColors
        set(list) {
            with(binding.first as MaterialButton) {
                setTextColor(list)
                iconTint = list
            }
        }

    /**
     * Sets the background tint of the view in the first slot, the same view whose text price uses.
     */
    var buttonBackgroundTintList: ColorStateList?
        get() = binding.first.backgroundTintList
        set(list) {
            binding.first.backgroundTintList = list
        }

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs, 0)
    {
        LayoutInflater.from(context).inflate(R.layout.ticket_buy_again, this)

        // A missing child throws NullPointerException with the resource name, so a layout that
        // does not match fails at construction.
        val button = ViewFinder.findChildView(this, 2131361975) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131361975))
        val imageView = ViewFinder.findChildView(this, 2131362572) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362572))
        val subtitleView = ViewFinder.findChildView(this, 2131363320) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363320))
        val titleView = ViewFinder.findChildView(this, 2131363321) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363321))

        binding = MultiViewBinding(this as ViewGroup, button, imageView as View, subtitleView, titleView, 13)
    }

    /**
     * Sets the image from a drawable resource, on the same view the icon property uses.
     */
    fun setIconResource(@DrawableRes id: Int) {
        iconView.setImageResource(id)
    }
}

/*
 * Inflates a product header made of a title, a subtitle, a description and an info button into
 * this ConstraintLayout, and exposes them as text properties. The init block finds each required
 * child, passes them to a MultiViewBinding, then applies the background, the padding and the first
 * visibility pass. Setting productDescription or expanded both lead to updateVisibility, which
 * decides at once whether the description and the button show and which icon the button carries.
 * productSubtitle hides itself when blank, while productTitle only sets text.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MultiViewBinding
import com.google.android.material.button.MaterialButton
import travel.ticketless.app.R
import util.IconResolver
import app.util2.ViewFinder
import app.util2.ViewUtils

class ProductHeaderView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    val binding: MultiViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated children to this header, and the lookups below search
        // under this same view.
        inflater.inflate(R.layout.view_product_header, this, true)

        // Builds the exception thrown when a lookup returns null, naming the missing id by its
        // resource name; a child of the wrong type fails the cast with ClassCastException instead.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val buttonInfo = ViewFinder.findChildViewById(this, R.id.buttonInfo) as MaterialButton?
            ?: throw missingView(R.id.buttonInfo)
        val textDescription = ViewFinder.findChildViewById(this, R.id.textDescription) as TextView?
            ?: throw missingView(R.id.textDescription)
        val textSubtitle = ViewFinder.findChildViewById(this, R.id.textSubtitle) as TextView?
            ?: throw missingView(R.id.textSubtitle)
        val textTitle = ViewFinder.findChildViewById(this, R.id.textTitle) as TextView?
            ?: throw missingView(R.id.textTitle)

        binding = MultiViewBinding(this, buttonInfo, textTitle, textDescription, textSubtitle, 10)

        setBackgroundColor(context.getColor(R.color.surface))
        // Only the bottom padding is replaced with spacing3; left, top and right keep whatever the
        // layout or style already set.
        setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimensionPixelSize(R.dimen.spacing3))

        val spacing = resources.getDimensionPixelSize(R.dimen.spacing3)
        ViewUtils.postRelayout(buttonInfo, spacing, spacing, spacing, spacing)
        // expanded is declared below this block, so here its field still holds the JVM default
        // false, which its later false initializer leaves unchanged; editing that initializer
        // would not affect this first call.
        updateVisibility()
    }

    var productTitle: CharSequence?
        get() = (binding.fourth as TextView).text
        set(value) {
            (binding.fourth as TextView).text = value
        }

    var productSubtitle: CharSequence?
        get() = (binding.third as TextView).text
        set(value) {
            (binding.third as TextView).text = value
            // Null, empty or whitespace-only subtitles hide the view with GONE, so it takes no
            // space.
            binding.third.visibility =
                if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }

    var productDescription: CharSequence?
        get() = (binding.second as TextView).text
        set(value) {
            (binding.second as TextView).text = value
            updateVisibility()
        }

    var expanded: Boolean = false
        set(value) {
            field = value
            updateVisibility()
        }

    /**
     * With a non-blank description, expanded shows it and gives the button an up arrow, while
     * collapsed hides it and shows an info icon; with no description, both are GONE. For example,
     * description "Day pass" with expanded false gives a visible info button and a hidden
     * description.
     */
    private fun updateVisibility() {
        val hasDescription = !productDescription.isNullOrBlank()

        if (hasDescription) {
            if (expanded) {
                binding.second.visibility = View.VISIBLE
                binding.first.visibility = View.VISIBLE
                (binding.first as MaterialButton).icon =
                    IconResolver.loadDrawable(R.drawable.ic_keyboard_arrow_up, context)
            } else {
                binding.second.visibility = View.GONE
                binding.first.visibility = View.VISIBLE
                (binding.first as MaterialButton).icon =
                    IconResolver.loadDrawable(R.drawable.ic_info_circle_custom, context)
            }
        } else {
            binding.second.visibility = View.GONE
            binding.first.visibility = View.GONE
        }

    }

}

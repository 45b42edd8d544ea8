/*
 * A ConstraintLayout that inflates a two-text item layout, checks that it has a guideline and two
 * text views, and exposes those texts as title and content. The largeText flag switches both texts
 * between two dimension resources together. The texts and sizes change only through these
 * properties.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import travel.ticketless.app.databinding.DatePickerItemBinding
import travel.ticketless.app.R
import app.util2.ViewFinder

class TicketInfoItemView : ConstraintLayout {

    private val binding: DatePickerItemBinding

    /**
     * Holds the value the largeText getter returns; only the largeText setter changes it.
     */
    private var largeTextEnabled: Boolean = false

    var content: CharSequence?
        get() = binding.titleText.text
        set(value) { binding.titleText.text = value }

    var title: CharSequence?
        get() = binding.itemTitle.text
        set(value) { binding.itemTitle.text = value }

    /**
     * Setting this resizes both texts together, so the title and the content always use the same
     * size set.
     */
    var largeText: Boolean
        get() = largeTextEnabled
        set(value) {
            largeTextEnabled = value
            // Dimensions come back in pixels, so the sizes are set in PX units and not converted a
            // second time.
            binding.itemTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (value) resources.getDimension(R.dimen.labelText)
                else resources.getDimension(R.dimen.smallLabelText)
            )
            binding.titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (value) resources.getDimension(R.dimen.detailText)
                else resources.getDimension(R.dimen.smallDetailText)
            )
        }

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs, 0)
    {
        // The layout's children attach to this view, so the lookups below search inside it.
        LayoutInflater.from(context).inflate(R.layout.date_picker_item, this)

        // The guideline is looked up so that a layout without it fails at construction.
        val guideline = ViewFinder.findChildView(this, 2131362458) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362458))
        // A missing text view throws NullPointerException with the resource name, so a mismatched
        // layout fails at construction.
        val titleView = ViewFinder.findChildView(this, 2131363239) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363239))
        val contentView = ViewFinder.findChildView(this, 2131363326) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363326))

        binding = DatePickerItemBinding(this, guideline, titleView, contentView)
    }
}

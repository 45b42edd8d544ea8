/*
 * Inflates a single info row made of an icon, a title, a text and an info button, and exposes them
 * through properties that read and write the views held by a MultiViewBinding. The init block
 * resolves the required children, builds the binding, turns off child clipping and, when
 * attributes are given, applies them through setupView. The row has no backing fields besides the
 * binding, so every getter reflects what the bound views currently hold.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MultiViewBinding
import com.google.android.material.button.MaterialButton
import app.di.StyleableIds
import travel.ticketless.app.R
import app.util2.ViewFinder
import app.util2.ViewUtils

class ProductVariantInfoRowView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    val binding: MultiViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_product_variant_info_row, this, true)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val buttonInfo = ViewFinder.findChildViewById(this, R.id.buttonInfo) as MaterialButton?
            ?: throw missingView(R.id.buttonInfo)
        val imageInfoIcon = ViewFinder.findChildViewById(this, R.id.imageInfoIcon) as ImageView?
            ?: throw missingView(R.id.imageInfoIcon)
        val textInfo = ViewFinder.findChildViewById(this, R.id.textInfo) as TextView?
            ?: throw missingView(R.id.textInfo)
        val textInfoTitle = ViewFinder.findChildViewById(this, R.id.textInfoTitle) as TextView?
            ?: throw missingView(R.id.textInfoTitle)

        binding = MultiViewBinding(this as ViewGroup, buttonInfo, imageInfoIcon as View, textInfo, textInfoTitle, 11)

        // Lets the children draw outside their own bounds instead of being clipped to this row.
        clipChildren = false

        val spacering = resources.getDimensionPixelSize(R.dimen.spacing1p5)
        ViewUtils.postRelayout(
            buttonInfo,
            spacering, spacering, spacering, spacering
        )

        // setupView writes through the property setters, which all go through binding, so binding
        // must already be assigned here.
        if (attrs != null) {
            setupView(attrs)
        }
    }

    /**
     * Each attribute is applied only when present, so a missing one leaves the layout's own value
     * in place. infoButtonVisible defaults to false, so the button is hidden unless the attribute
     * says true. The typed array is recycled only after all values are read.
     */
    private fun setupView(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.toolbarAttrIds)

        val icon = typedArray.getDrawable(R.styleable.ProductVariantInfoRowView_infoIcon)
        if (icon != null) infoIcon = icon

        val title = typedArray.getString(R.styleable.ProductVariantInfoRowView_infoTitleText)
        if (title != null) infoTitleText = title

        val text = typedArray.getString(R.styleable.ProductVariantInfoRowView_infoText)
        if (text != null) infoText = text

        val showButton = typedArray.getBoolean(R.styleable.ProductVariantInfoRowView_infoButtonVisible, false)
        setInfoButtonVisible(showButton)

        typedArray.recycle()
    }

    var infoIcon: Drawable?
        get() = (binding.fourth as ImageView).getDrawable()
        set(value) {
            (binding.fourth as ImageView).setImageDrawable(value)
        }

    /**
     * Sets the icon from a drawable resource id; infoIcon then returns the drawable the ImageView
     * loaded from it.
     */
    fun setInfoIconResource(res: Int) {
        (binding.fourth as ImageView).setImageResource(res)
    }

    var infoTitleText: CharSequence?
        get() = (binding.third as TextView).text
        set(value) {
            (binding.third as TextView).text = value
        }

    var infoText: CharSequence?
        get() = (binding.second as TextView).text
        set(value) {
            (binding.second as TextView).text = value
        }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button frees its space. Without attributes,
     * setupView never runs, so the button keeps its inflated visibility until this is called.
     */
    fun setInfoButtonVisible(visible: Boolean) {
        binding.first.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

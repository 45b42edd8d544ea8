/*
 * Shows one product variant with a title, a price, an optional description, a details toggle and a
 * scrollable block of info rows, each row paired with a divider. The init block inflates the
 * layout, checks that each required child exists, gathers them into a ProductVariantViewBinding,
 * then runs updateDetailsLayout and refreshInfoRows once. After that, each info property setter
 * stores its value and calls refreshInfoRows, which recomputes every row and divider from all
 * fields together. detailsVisible drives updateDetailsLayout. Callers may set the properties in
 * any order, because each refresh starts from the full current state.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import app.ui.binding.ProductVariantViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import travel.ticketless.app.R
import util.IconResolver
import app.util2.ViewFinder

class ProductVariantView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    val binding: ProductVariantViewBinding

    /**
     * Each setter stores the value before refreshing, because refreshInfoRows reads the fields and
     * not the argument. The = null initializers skip the setters, so no refresh runs before
     * binding exists.
     */
    var customerType: CharSequence? = null
        set(value) {
            field = value
            refreshInfoRows()
        }
    var expiration: CharSequence? = null
        set(value) {
            field = value
            refreshInfoRows()
        }

    var validity: CharSequence? = null
        set(value) {
            field = value
            refreshInfoRows()
        }

    var journey: CharSequence? = null
        set(value) {
            field = value
            refreshInfoRows()
        }
    var zones: CharSequence? = null
        set(value) {
            field = value
            refreshInfoRows()
        }

    /**
     * Controls only the visibility of the giftable row and one divider; the giftable row's text is
     * never set in this class.
     */
    var giftable: Boolean = false
        set(value) {
            field = value
            refreshInfoRows()
        }

    /**
     * Non-null and starting empty, so the activation row always receives some text, even if it is
     * "".
     */
    var activationType: CharSequence = ""
        set(value) {
            field = value
            refreshInfoRows()
        }

    // Read by refreshInfoRows() during init, so it is set up before the init block.
    var validityTitle: CharSequence? = context.getString(R.string.validity_ticket_title)

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_product_variant, this, true)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        ViewFinder.findChildViewById(this, R.id.barrierTitle) as Barrier?
            ?: throw missingView(R.id.barrierTitle)
        ViewFinder.findChildViewById(this, R.id.badgeTicket) as TextView?
            ?: throw missingView(R.id.badgeTicket)
        val buttonDetails = ViewFinder.findChildViewById(this, R.id.buttonDetails) as MaterialButton?
            ?: throw missingView(R.id.buttonDetails)
        val containerVariantInfo = ViewFinder.findChildViewById(this, R.id.containerVariantInfo) as NestedScrollView?
            ?: throw missingView(R.id.containerVariantInfo)
        val dividerActivationType = ViewFinder.findChildViewById(this, R.id.dividerActivationType) as MaterialDivider?
            ?: throw missingView(R.id.dividerActivationType)
        val dividerCustomerType = ViewFinder.findChildViewById(this, R.id.dividerCustomerType) as ImageView?
            ?: throw missingView(R.id.dividerCustomerType)
        val dividerJourney = ViewFinder.findChildViewById(this, R.id.dividerJourney) as MaterialDivider?
            ?: throw missingView(R.id.dividerJourney)
        ViewFinder.findChildViewById(this, R.id.dividerProductTitle) as MaterialDivider?
            ?: throw missingView(R.id.dividerProductTitle)
        val dividerValidFor = ViewFinder.findChildViewById(this, R.id.dividerValidFor) as MaterialDivider?
            ?: throw missingView(R.id.dividerValidFor)
        val dividerValidity = ViewFinder.findChildViewById(this, R.id.dividerValidity) as MaterialDivider?
            ?: throw missingView(R.id.dividerValidity)
        val dividerZones = ViewFinder.findChildViewById(this, R.id.dividerZones) as MaterialDivider?
            ?: throw missingView(R.id.dividerZones)
        val dividerGiftable = ViewFinder.findChildViewById(this, R.id.dividerGiftable) as MaterialDivider?
            ?: throw missingView(R.id.dividerGiftable)
        ViewFinder.findChildViewById(this, R.id.guidelineStart) as Guideline?
            ?: throw missingView(R.id.guidelineStart)
        val infoActivationType = ViewFinder.findChildViewById(this, R.id.infoActivationType) as ProductVariantInfoRowView?
            ?: throw missingView(R.id.infoActivationType)
        val infoCustomerType = ViewFinder.findChildViewById(this, R.id.infoCustomerType) as ProductVariantInfoRowView?
            ?: throw missingView(R.id.infoCustomerType)
        val infoGiftable = ViewFinder.findChildViewById(this, R.id.infoGiftable) as ProductVariantInfoRowView?
            ?: throw missingView(R.id.infoGiftable)
        val infoJourney = ViewFinder.findChildViewById(this, R.id.infoJourney) as ProductVariantInfoRowView?
            ?: throw missingView(R.id.infoJourney)
        val infoValidFor = ViewFinder.findChildViewById(this, R.id.infoValidFor) as ProductVariantInfoRowView?
            ?: throw missingView(R.id.infoValidFor)
        val infoValidity = ViewFinder.findChildViewById(this, R.id.infoValidity) as ProductVariantInfoRowView?
            ?: throw missingView(R.id.infoValidity)
        val infoZones = ViewFinder.findChildViewById(this, R.id.infoZones) as ProductVariantInfoRowView?
            ?: throw missingView(R.id.infoZones)
        ViewFinder.findChildViewById(this, R.id.spaceBottom) as Space?
            ?: throw missingView(R.id.spaceBottom)
        val textVariantDescription = ViewFinder.findChildViewById(this, R.id.textVariantDescription) as TextView?
            ?: throw missingView(R.id.textVariantDescription)
        val textVariantPrice = ViewFinder.findChildViewById(this, R.id.textVariantPrice) as TextView?
            ?: throw missingView(R.id.textVariantPrice)
        val textVariantTitle = ViewFinder.findChildViewById(this, R.id.textVariantTitle) as TextView?
            ?: throw missingView(R.id.textVariantTitle)
        val imageVariantIcon = ViewFinder.findChildViewById(this, R.id.imageVariantIcon) as ImageView?
            ?: throw missingView(R.id.imageVariantIcon)

        binding = ProductVariantViewBinding(
            this,
            buttonDetails,
            containerVariantInfo,
            dividerActivationType,
            dividerCustomerType,
            dividerJourney,
            dividerValidFor,
            dividerValidity,
            dividerZones,
            dividerGiftable,
            infoActivationType,
            infoCustomerType,
            infoGiftable,
            infoJourney,
            infoValidFor,
            infoValidity,
            infoZones,
            textVariantDescription,
            textVariantPrice,
            textVariantTitle,
            imageVariantIcon,
        )

        setBackgroundColor(context.getColor(R.color.surface))

        // The customer type divider is drawn with a software layer below API 28
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            dividerCustomerType.setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        // Both calls run here because the property initializers skip the setters. At this point
        // every info field is null, false or empty, so all optional rows and their dividers start
        // GONE and the validity row takes validityTitle. detailsVisible is declared later, so
        // updateDetailsLayout reads its JVM default false and starts collapsed with a down arrow.
        updateDetailsLayout()
        refreshInfoRows()
    }

    var variantTitle: CharSequence?
        get() = binding.textVariantTitle.text
        set(value) {
            binding.textVariantTitle.text = value
        }

    var variantPrice: CharSequence?
        get() = binding.textVariantPrice.text
        set(value) {
            binding.textVariantPrice.text = value
        }

    var variantDescription: CharSequence?
        get() = binding.textVariantDescription.text
        set(value) {
            binding.textVariantDescription.text = value
            // Only null or empty hides the description; unlike the header's subtitle,
            // whitespace-only text stays visible.
            binding.textVariantDescription.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    var detailsVisible: Boolean = false
        set(value) {
            field = value
            // The field is assigned first because updateDetailsLayout reads it, not the argument.
            updateDetailsLayout()
        }

    /**
     * Switches the toggle icon between the up and down arrows and resizes the details container:
     * WRAP_CONTENT with a spacing1 bottom margin when shown, height 0 with no margin when hidden.
     */
    private fun updateDetailsLayout() {
        val button = binding.button
        val details = binding.containerVariantInfo
        button.icon = IconResolver.loadDrawable(
            if (detailsVisible) R.drawable.ic_keyboard_arrow_up else R.drawable.ic_keyboard_arrow_down,
            context)

        val params = details.layoutParams as LayoutParams
        if (detailsVisible) {
            params.height = LayoutParams.WRAP_CONTENT
            params.bottomMargin = context.resources.getDimensionPixelOffset(R.dimen.spacing1)
        } else {
            // In ConstraintLayout a height of 0 means match-constraint, so the hidden size comes
            // from the container's constraints rather than being forced to nothing.
            params.height = 0
            params.bottomMargin = 0
        }

        // Reassigning the params is what requests a new layout; changing fields on the same object
        // alone would not re-measure the container.
        details.layoutParams = params
    }

    /**
     * A non-null value shows the row and its divider and writes the row's text, while null hides
     * both with GONE. Only null hides a row: customerType = "" leaves the customer row visible
     * with empty text.
     */
    private fun refreshInfoRows() {

        val customerType2 = this.customerType
        val row1 = binding.infoCustomerType
        val div1 = binding.dividerCustomerType
        if (customerType2 != null) {
            row1.visibility = VISIBLE
            div1.visibility = VISIBLE
            row1.infoText = customerType2
        } else {
            row1.visibility = GONE
            div1.visibility = GONE
        }


        // expiration fills the infoValidFor row and its divider, not the validity row.
        val twenties2 = this.expiration
        val row4 = binding.infoValidFor
        val div4 = binding.dividerValidFor
        if (twenties2 != null) {
            row4.visibility = VISIBLE
            div4.visibility = VISIBLE
            row4.infoText = twenties2
        } else {
            row4.visibility = GONE
            div4.visibility = GONE
        }

        // The validity title is rewritten from validityTitle on every call, even when the row ends
        // up hidden; assigning validityTitle alone triggers no refresh, so it shows only after
        // some other setter runs.
        val row5 = binding.infoValidity
        row5.infoTitleText = validityTitle


        val validity = this.validity
        // row6 is the same infoValidity view as row5, so both the title and the text land in one
        // row.
        val row6 = binding.infoValidity
        val div6 = binding.dividerValidity
        if (validity != null) {
            row6.visibility = VISIBLE
            div6.visibility = VISIBLE
            row6.infoText = validity
        } else {
            row6.visibility = GONE
            div6.visibility = GONE
        }

        val twenties3 = this.journey
        val div5 = binding.dividerJourney
        val row7 = binding.infoJourney
        if (twenties3 != null) {
            row7.visibility = VISIBLE
            div5.visibility = VISIBLE
            row7.infoText = twenties3
        } else {
            row7.visibility = GONE
            div5.visibility = GONE
        }


        val zones2 = this.zones
        val row8 = binding.infoZones
        val div8 = binding.dividerZones
        if (zones2 != null) {
            row8.visibility = VISIBLE
            div8.visibility = VISIBLE
            row8.infoText = zones2
        } else {
            row8.visibility = GONE
            div8.visibility = GONE
        }

        // activationType only sets text here; this method never changes the activation row's
        // visibility, which stays as inflated.
        val row9 = binding.infoActivationType
        row9.infoText = activationType

        // giftable shows or hides the giftable row together with dividerActivationType: true makes
        // both VISIBLE, false makes both GONE.
        val div9 = binding.dividerActivationType
        val row10 = binding.infoGiftable
        if (giftable) {
            row10.visibility = VISIBLE
            div9.visibility = VISIBLE
        } else {
            row10.visibility = GONE
            div9.visibility = GONE
        }
    }
}

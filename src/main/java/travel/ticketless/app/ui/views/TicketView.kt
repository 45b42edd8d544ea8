/*
 * Draws a ticket-shaped card: a constraint layout inflated from a fixed layout whose children are
 * gathered once into a binding, then filled through typed properties that forward to those
 * children. The start and end label and content setters re-run updateGuidelinePercent, so the top
 * guideline sits at half width, or at full width when the end column is blank. When a layout pass
 * changes the bounds, onLayout builds a rounded background with a notch cut into both side edges,
 * placed from the ticket body's laid-out bottom. The warning, expired and visibility helpers
 * switch groups of children together.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import bindings.TicketViewBinding
import colors.ColorResolver
import com.google.android.material.button.MaterialButton
import app.shapes.EdgeNotchShape
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable
import travel.ticketless.app.R
import app.util2.ImageLoadingUtils
import app.util2.loadDrawable
import utils.withAlphaFactor
import utils.withScaledAlpha

/**
 * Only a context and attribute set are taken, and the defStyleAttr passed to ConstraintLayout is
 * 0, so no default style attribute is applied.
 */
class TicketView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    /**
     * Holds every looked-up child. It is assigned once in init before anything reads it, and it is
     * public so callers can reach children that have no property here.
     */
    val binding: TicketViewBinding

    init {
        // Inflates with this view as parent and attaches the children directly to it, so the
        // findViewById calls below find them on this layout.
        LayoutInflater.from(context).inflate(R.layout.composite_ticket, this)
        // These three lookups keep no result; they only make construction fail with the resource
        // name when the layout lacks the barriers or the bottom guideline.
        requireChildView<Barrier>(R.id.barrier_bottom)
        requireChildView<Barrier>(R.id.barrier_top)
        requireChildView<Guideline>(R.id.flexible_guideline_multiview_bottom)
        binding = TicketViewBinding(
            view = this,
            buttonDetails = requireChildView(R.id.button_details),
            buttonPrimary = requireChildView(R.id.button_primary),
            buttonSecondary = requireChildView(R.id.button_secondary),
            dividerAfterWarning = requireChildView(R.id.divider_after_warning),
            buttonWarningAction = requireChildView(R.id.button_warning_action),
            contentWarning = requireChildView(R.id.content_warning),
            imageviewTicketBody = requireChildView(R.id.imageview_ticket_body),
            imageviewTicketTopEdge = requireChildView(R.id.imageview_ticket_top_edge),
            imageviewTicketBottomEdge = requireChildView(R.id.imageview_ticket_bottom_edge),
            flexibleGuidelineMultiviewTop = requireChildView(R.id.flexible_guideline_multiview_top),
            imageviewOperatorLogo = requireChildView(R.id.imageview_operator_logo),
            imageviewStatusIcon = requireChildView(R.id.imageview_status_icon),
            imageviewWarningIcon = requireChildView(R.id.imageview_warning_icon),
            spaceWarning = requireChildView(R.id.space_warning),
            textviewEndContent = requireChildView(R.id.textview_end_content),
            textviewEndLabel = requireChildView(R.id.textview_end_label),
            textviewStartContent = requireChildView(R.id.textview_start_content),
            textviewStartLabel = requireChildView(R.id.textview_start_label),
            textviewStatusText = requireChildView(R.id.textview_status_text),
            textviewTicketSubtitle = requireChildView(R.id.textview_ticket_subtitle),
            textviewTicketTitle = requireChildView(R.id.textview_ticket_title),
            textviewWarningText = requireChildView(R.id.textview_warning_text),
            textviewTicketWarning = requireChildView(R.id.textview_ticket_warning),
            imageviewWarningToggle = requireChildView(R.id.imageview_warning_toggle)
        )
        // Only this container is left out of accessibility; IMPORTANT_FOR_ACCESSIBILITY_NO does
        // not hide descendants, so each child is still reported on its own.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Below API 28 the ticket body is rendered with a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            binding.imageviewTicketBody.setLayerType(View.LAYER_TYPE_SOFTWARE, /*paint=*/null)
        }
        // Must run after binding is assigned, since it reads endLabel and endContent through it;
        // it sets the guideline to match whatever text the layout inflated with.
        updateGuidelinePercent()
    }

    // Looks up a view of the inflated layout and fails with its resource name when it is missing.
    private fun <T : View> requireChildView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Resource dimensions are read again on every access rather than cached; this one sets all
     * four corner sizes of the background shape.
     */
    private val cornerRadius get() = context.resources.getDimension(R.dimen.radius_ticketlayout_corner)

    /**
     * Distance from the bottom of this view up to the ticket body's bottom, less the corner
     * radius. For example, height 400, body bottom 300 and radius 16 give 84. It depends on child
     * positions, so it only holds after super.onLayout has placed them.
     */
    private val cutoutOffset get() = height - binding.imageviewTicketBody.bottom - cornerRadius

    private val cutoutRadius get() = context.resources.getDimension(R.dimen.radius_ticketlayout_cutout)

    /**
     * A new list is built on each access; setExpired fades these seven views together.
     */
    private val mainContentGroup
        get() = listOf(
            binding.textviewTicketTitle, binding.textviewTicketSubtitle, binding.imageviewOperatorLogo,
            binding.textviewStartLabel, binding.textviewStartContent, binding.textviewEndLabel,
            binding.textviewEndContent
        )

    private val ticketElevation get() = context.resources.getDimension(R.dimen.elevation_default)

    /**
     * These are the ten views that setWarningVisible shows or hides together, including both
     * ticket edge images.
     */
    private val warningGroup
        get() = listOf(
            binding.imageviewTicketBottomEdge,
            binding.imageviewWarningIcon,
            binding.textviewWarningText, binding.imageviewWarningToggle,
            binding.textviewTicketWarning, binding.imageviewTicketTopEdge,
            binding.dividerAfterWarning, binding.buttonWarningAction, binding.contentWarning,
            binding.spaceWarning
        )

    var endContent: CharSequence?
        get() = binding.textviewEndContent.text
        set(content) {
            binding.textviewEndContent.text = content
            updateGuidelinePercent()
        }

    var endLabel: CharSequence?
        get() = binding.textviewEndLabel.text
        set(label) {
            binding.textviewEndLabel.text = label
            updateGuidelinePercent()
        }

    /**
     * The setter sets all corner sizes of the logo's shape to zero before each new drawable. The
     * getter returns the image view's current drawable, which loadOperatorLogo may also have
     * replaced.
     */
    var operatorLogo: Drawable?
        get() = binding.imageviewOperatorLogo.drawable
        set(value) {
            binding.imageviewOperatorLogo.apply {
                val shapeAppearanceBuilder = shapeAppearanceModel.toBuilder()
                shapeAppearanceBuilder.setAllCornerSizes(0f)
                shapeAppearanceModel = shapeAppearanceBuilder.build()
                setImageDrawable(value)
            }
        }

    val primaryButton: MaterialButton get() = binding.buttonPrimary

    var primaryButtonBackgroundTintList: ColorStateList?
        get() = binding.buttonPrimary.backgroundTintList
        set(tintList) {
            binding.buttonPrimary.backgroundTintList = tintList
        }

    /**
     * The text gets an alpha-scaled copy of the given list while the icon gets the list as passed.
     * Reading this property back therefore yields the scaled text colors, not the value that was
     * set.
     */
    var primaryButtonForegroundTintList: ColorStateList?
        get() = binding.buttonPrimary.textColors
        set(value) {
            val fadedColor = value?.withScaledAlpha(context)
            binding.buttonPrimary.setTextColor(fadedColor)
            binding.buttonPrimary.iconTint = value
        }

    var primaryButtonIcon: Drawable?
        get() = binding.buttonPrimary.icon
        set(icon) {
            binding.buttonPrimary.icon = icon
        }

    var primaryButtonText: CharSequence?
        get() = binding.buttonPrimary.text
        set(text) {
            binding.buttonPrimary.text = text
        }

    /**
     * Uses the same split as the primary button, and the unscaled list also becomes the ripple
     * color.
     */
    var secondaryButtonForegroundTintList: ColorStateList?
        get() = binding.buttonSecondary.textColors
        set(value) {
            val fadedColor = value?.withScaledAlpha(context)
            binding.buttonSecondary.setTextColor(fadedColor)
            binding.buttonSecondary.iconTint = value
            binding.buttonSecondary.rippleColor = value
        }

    var secondaryButtonIcon: Drawable?
        get() = binding.buttonSecondary.icon
        set(value) {
            binding.buttonSecondary.icon = value
        }

    var secondaryButtonStrokeColor: ColorStateList?
        get() = binding.buttonSecondary.strokeColor
        set(value) {
            binding.buttonSecondary.strokeColor = value
        }

    var secondaryButtonText: CharSequence?
        get() = binding.buttonSecondary.text
        set(value) {
            binding.buttonSecondary.text = value
        }

    var startContent: CharSequence?
        get() = binding.textviewStartContent.text
        set(content) {
            binding.textviewStartContent.text = content
            updateGuidelinePercent()
        }

    var startLabel: CharSequence?
        get() = binding.textviewStartLabel.text
        set(label) {
            binding.textviewStartLabel.text = label
            updateGuidelinePercent()
        }

    /**
     * The getter reports the text's current color, which is the alpha-adjusted value, so it can
     * differ from the color last assigned; the icon tint keeps the color unchanged.
     */
    @get:ColorInt
    var statusColor: Int
        get() = binding.textviewStatusText.currentTextColor
        set(value) {
            binding.textviewStatusText.setTextColor(value.withAlphaFactor(context))
            binding.imageviewStatusIcon.setImageTintList(ColorStateList.valueOf(value))
        }

    var statusIcon: Drawable?
        get() = binding.imageviewStatusIcon.drawable
        set(icon) {
            binding.imageviewStatusIcon.setImageDrawable(icon)
        }

    var statusText: CharSequence?
        get() = binding.textviewStatusText.text
        set(value) {
            binding.textviewStatusText.text = value
        }

    var ticketSubtitle: CharSequence?
        get() = binding.textviewTicketSubtitle.text
        set(content) {
            binding.textviewTicketSubtitle.text = content
        }

    var ticketTitle: CharSequence?
        get() = binding.textviewTicketTitle.text
        set(content) {
            binding.textviewTicketTitle.text = content
        }

    /**
     * Text, icon and ripple follow the same split as the secondary button.
     */
    var warningActionButtonForegroundTintList: ColorStateList?
        get() = binding.buttonWarningAction.textColors
        set(value) {
            val fadedColor = value?.withScaledAlpha(context)
            binding.buttonWarningAction.setTextColor(fadedColor)
            binding.buttonWarningAction.iconTint = value
            binding.buttonWarningAction.rippleColor = value
        }

    var warningActionButtonStrokeColor: ColorStateList?
        get() = binding.buttonWarningAction.strokeColor
        set(value) {
            binding.buttonWarningAction.strokeColor = value
        }

    var warningActionIcon: Drawable?
        get() = binding.buttonWarningAction.icon
        set(icon) {
            binding.buttonWarningAction.icon = icon
        }

    var warningActionText: CharSequence?
        get() = binding.buttonWarningAction.text
        set(text) {
            binding.buttonWarningAction.text = text
        }

    var warningDescription: CharSequence?
        get() = binding.textviewTicketWarning.text
        set(text) {
            binding.textviewTicketWarning.text = text
        }

    /**
     * The initializer does not run the setter, so the content keeps the height from the layout and
     * the toggle keeps its inflated icon until the first assignment.
     */
    var warningExpanded: Boolean = false
        set(value) {
            field = value
            // Expanded content wraps its height, collapsed content has a height of 0.
            binding.contentWarning.layoutParams = binding.contentWarning.layoutParams.also {
                it.height = if (value) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    0
                }
            }
            // The toggle button shows a down arrow when non revealed and an up arrow when revealed.
            binding.imageviewWarningToggle.setImageResource(if (value) {
                R.drawable.vector_icon_arrow_up_24dp
            } else {
                R.drawable.vector_icon_arrow_down_24dp
            })
        }

    var warningIcon: Drawable?
        get() = binding.imageviewWarningIcon.drawable
        set(value) {
            binding.imageviewWarningIcon.setImageDrawable(value)
        }

    var warningText: CharSequence?
        get() = binding.textviewWarningText.text
        set(value) {
            binding.textviewWarningText.text = value
        }

    /**
     * The default operator logo is passed as the placeholder; how and when the image from the url
     * replaces it is up to ImageLoadingUtils.
     */
    fun loadOperatorLogo(url: String) {
        ImageLoadingUtils.loadImage(
            imageView = binding.imageviewOperatorLogo,
            url = url,
            placeholderDrawable = loadDrawable(R.drawable.default_operator_logo, context)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Children are laid out first so that cutoutOffset sees the ticket body's final bottom.
        super.onLayout(changed, left, top, right, bottom)
        // The background is rebuilt only when this view's bounds changed. A pass that moves the
        // body without resizing the view keeps the previous notch position.
        if (changed) {
            val shapeAppearance = ShapeAppearanceModel.Builder().apply {
                setAllCornerSizes(cornerRadius)
                // Both sides use the same offset and radius; only the boolean differs between the
                // left and right edge.
                setLeftEdge(EdgeNotchShape(cutoutOffset, cutoutRadius, false))
                setRightEdge(EdgeNotchShape(cutoutOffset, cutoutRadius, true))
            }.build()

            // The drawable gets the same elevation as the view so that initializeElevationOverlay
            // can adjust the fill for that height.
            val backgroundDrawable = MaterialShapeDrawable(shapeAppearance).apply {
                initializeElevationOverlay(context)
                setElevation(ticketElevation)
                setFillColor(ColorResolver.getColorStateList(R.color.outlineVariant, context))
            }
            background = backgroundDrawable
            elevation = ticketElevation
        }
    }

    /**
     * Uses GONE, not INVISIBLE, so the hidden details button takes no space in the constraints.
     */
    fun setDetailsVisible(visible: Boolean) {
        binding.buttonDetails.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Expired tickets show the main content at 60% opacity and strike through both content lines.
     * False restores full opacity and removes only the strike-through.
     */
    fun setExpired(expired: Boolean) {
        for (view in mainContentGroup) {
            view.alpha = if (expired) 0.6f else 1f
        }
        binding.textviewStartContent.apply {
            // Only the strike-through flag is added or removed; every other paint flag on this
            // text is kept.
            paintFlags = if (expired) {
                paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
        binding.textviewEndContent.apply {
            paintFlags = if (expired) {
                paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }

    fun setPrimaryButtonEnabled(enabled: Boolean) {
        binding.buttonPrimary.isEnabled = enabled
    }

    fun setSecondaryButtonVisible(visible: Boolean) {
        binding.buttonSecondary.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Goes through statusColor, so a resource color gets the same alpha treatment as a color set
     * directly.
     */
    fun setStatusColorResource(@ColorRes resourceId: Int) {
        statusColor = context.getColor(resourceId)
    }

    /**
     * Switches every warning view to VISIBLE or GONE at once. GONE removes them from the layout,
     * and warningExpanded is left as it was.
     */
    fun setWarningVisible(visible: Boolean) {
        for (view in warningGroup) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Uses full width (1) when both the end label and end content are null or blank, so the start
     * column can span the ticket; otherwise it uses half width. For example, a non-blank end label
     * with null end content gives 0.5.
     */
    fun updateGuidelinePercent() {
        val guidelinePercent = if (endLabel.isNullOrBlank() && endContent.isNullOrBlank()) 1f else 0.5f
        binding.flexibleGuidelineMultiviewTop.setGuidelinePercent(guidelinePercent)
    }

    companion object
}

package travel.ticketless.app.ui.views

import travel.ticketless.app.databinding.JourneyPlannerBinding
import app.alerts.ClickEventSource
import images.ImageSource
import com.google.android.material.shape.ShapeAppearanceModel
import app.alerts.ui.clicks
import app.di.StyleableIds
import app.util2.loadDrawable
import app.util2.loadRoundedImage
import app.util2.postRelayout
import app.util2.setTintColor
import app.util2.setTintColorResource
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import io.reactivex.rxjava3.core.Observable
import kotlin.Unit
import travel.ticketless.app.R
import kotlin.text.isBlank

/**
 * PlaceRowView is a [MaterialCardView] row with an icon, an image, a title,
 * a subtitle and an optional end icon whose clicks can be observed.
 */
public class PlaceRowView constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs, 0) {
    
    lateinit var binding: JourneyPlannerBinding
    
    /**
     * Assigned in init only after binding exists, because it reads binding.iconEnd.
     */
    private val endIconClicks: ClickEventSource
    
    /** The primary text linked to the label. */
    public var titleText: CharSequence?
        set(value) {
            binding.labelText.text = value
        }
        get() = binding.labelText.text
    
    public fun setTitleText(@StringRes title: Int) {
        titleText = context.getString(title)
    }
    
    /** The secondary text linked to the label, hidden when blank. */
    public var subtitleText: CharSequence?
        set(value) {
            binding.captionView.apply {
                // Shown only when the value is non-null and not blank; null gives null == false,
                // which is false, so it is hidden.
                isVisible = value?.isBlank() == false
                text = value
            }
        }
        get() = binding.captionView.text
    
    public fun setSubtitleText(@StringRes subtitle: Int) {
        subtitleText = context.getString(subtitle)
    }
    
    /** The row's icon. `null` removes the icon. */
    private var icon: Drawable?
        set(value) {
            // Backed by binding.endIcon; the public end icon is binding.iconEnd.
            binding.endIcon.setImageDrawable(value)
        }
        get() = binding.endIcon.drawable
    
    /** The drawable of the end icon. */
    public var iconEnd: Drawable?
        set(value) {
            binding.iconEnd.setImageDrawable(value)
        }
        get() = binding.iconEnd.drawable
    
    public val iconEndClicks: Observable<Unit>
        get() = endIconClicks
    
    /**
     * Sets whether the end icon is clickable. A clickable icon gets the
     * "selectableItemBackgroundBorderless" background as touch feedback,
     * otherwise its background is cleared.
     * @param clickable Set 'true' if the end icon is clickable.
     */
    public fun setEndIconClickable(clickable: Boolean) {
        binding.iconEnd.apply {
            isClickable = clickable
            
            // resolveAttribute is called with resolveRefs true, so resourceId names the background
            // drawable rather than a reference to it.
            when (clickable) {
                // When clickable, touch feedback results in background
                true -> TypedValue().also { value ->
                    context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackgroundBorderless,
                        value,
                        true
                    )
                }.let { value ->
                    setBackgroundResource(value.resourceId)
                }
                
                // When not clickable, clear the background
                false -> background = null
            }
        }
    }
    /**
     * Sets the visibility state for the end icon view.
     * `isVisible` is `true` if the view is visible, `false` otherwise.
     */
    public fun setEndIconVisible(isVisible: Boolean) {
        binding.iconEnd.isVisible = isVisible
    }
    
    init {
        LayoutInflater.from(context).inflate(R.layout.journey_planner, this)
        
        binding = JourneyPlannerBinding.bind(this)
        
        // isEnabled already reflects android:enabled here, because the superclass constructor has
        // parsed attrs.
        setupView(attrs)
        
        // Initialize the end icon clicks
        endIconClicks = binding.iconEnd.clicks()
    }
    
    /**
     * Applies the card's styling, rounds the image's corners and reads the
     * view's XML attributes.
     */
    @SuppressLint("CustomViewStyleable")
    private fun setupView(attrs: AttributeSet?) {
        // Clickable and focusable only while enabled
        isClickable = isEnabled
        // Kept in step with isEnabled here and again in setEnabled.
        isFocusable = isEnabled
        
        elevation = resources.getDimension(R.dimen.card_elevation)
        
        setCardBackgroundColor(context.getColor(R.color.background))
        
        // A tap clicks the card at once instead of first moving focus to it.
        isFocusableInTouchMode = false
        
        // Round the card's corners
        shapeAppearanceModel = shapeAppearanceModel.withCornerSize(
            context.resources.getDimension(R.dimen.card_corner_radius)
        )
        
        binding.iconEnd.isEnabled = isEnabled
        
        // Round the image's corners
        val imageShape = ShapeAppearanceModel.Builder()
        imageShape.setAllCornerSizes(resources.getDimension(R.dimen.image_corner_radius))
        binding.bodyView.shapeAppearanceModel = imageShape.build()
        
        val endIconPadding = context.resources.getDimensionPixelSize(R.dimen.margin_stop_header)
        binding.iconEnd.postRelayout(endIconPadding, endIconPadding, endIconPadding, endIconPadding)
        
        if (attrs != null) {
            // Load all values and resource ids from the XML properties
            val a: TypedArray = context.obtainStyledAttributes(
                attrs,
                StyleableIds.cardAttrIds
            )
            
            // Read the list properties in order of their indices
            a.getDrawable(0)?.let {
                iconEnd = it
            }
            
            // The existing tint is kept when no tint attribute is given.
            a.getColorStateList(2)?.let {
                binding.iconEnd.imageTintList = it
            }
            
            // Need booleans to set correct viewing state
            setEndIconClickable(a.getBoolean(1, false))
            // Defaults when absent: not clickable, visible.
            setEndIconVisible(a.getBoolean(3, true))
            
            // The TypedArray must not be read after recycle.
            a.recycle()
        }
        
        // Redraw with the new configuration
        invalidate()
    }
    
    /**
     * Loads the image from [url], or shows [placeholder] when there is no
     * URL. Also clears the icon and removes the image tint.
     */
    public fun loadImage(
        url: String?,
        placeholder: ImageSource?
    ) {
        // Clear the icon to keep this function separate and pure
        icon = null
        
        // If the raw URL exists, use it
        binding.bodyView.apply {
            // The tint is cleared so the loaded image or placeholder shows its own colors.
            imageTintList = null
            
            if (url != null) {
                loadRoundedImage(
                    url,
                    placeholder
                )
            } else {
                setImageDrawable(placeholder)
            }
        }
    }
    
    /**
     * Sets the label icon, tints it and fills the image with a solid color.
     */
    public fun setIconAndBackground(
        icon: Drawable?,
        @ColorInt tint: Int?,
        @ColorInt color: Int?
    ) {
        // Show the icon
        this.icon = icon
        
        // Tint the icon
        binding.endIcon.apply {
            setTintColor(tint)
        }
        
        // Fill the image with the color
        binding.bodyView.apply {
            // A null color leaves the image unfilled.
            setImageDrawable(color?.let { ColorDrawable(it) })
        }
    }
    
    /** Sets the label icon and corresponding image */
    public fun setIconFromResource(
        @ColorRes tint: Int?,
        @DrawableRes icon: Int,
        @DrawableRes image: Int
    ) {
        // Set the internal icon with the correct resource
        this.icon = loadDrawable(icon, context)
        
        // Tint the icon with the color resource
        binding.endIcon.apply {
            setTintColorResource(tint)
        }
        
        // Show the image resource
        binding.bodyView.apply {
            setImageResource(image)
        }
    }
    
    /**
     * Override the base setEnabled method so that clickability,
     * focusability and the end icon's enabled state follow it.
     */
    override fun setEnabled(enabled: Boolean) {
        // super runs first so the view's enabled state is updated before the dependent flags
        // follow.
        super.setEnabled(enabled)
        isClickable = enabled
        isFocusable = enabled
        binding.iconEnd.isEnabled = enabled
    }
}

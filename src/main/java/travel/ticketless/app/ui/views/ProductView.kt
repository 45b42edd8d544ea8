/*
 * Renders a product card: a ConstraintLayout that inflates its child views, exposes their text,
 * colors and logo through properties, and paints its own background. The background is a rounded
 * MaterialShapeDrawable with notches cut into both side edges. It is rebuilt in onLayout whenever
 * the bounds change, because the notch position depends on the final height and on where the
 * divider ends up. A layout listener on the description is attached once at construction.
 * setDescriptionExpanded switches the description between two lines and unlimited lines and swaps
 * the toggle's label and icon to match.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import colors.ColorResolver
import app.shapes.EdgeNotchShape
import app.agency.DelayedLayoutListener as DescriptionLayoutListener
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import travel.ticketless.app.R
import travel.ticketless.app.databinding.PropertyProductAdvanceBinding

class ProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflated straight into this view, so the layout's views become its children.
     */
    val binding = PropertyProductAdvanceBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Before API 28 the divider is drawn on a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            binding.divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        binding.productDescription.addOnLayoutChangeListener(
            DescriptionLayoutListener(binding.productDescription, this, 1)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The background is rebuilt only when the bounds change; a layout pass with the same
        // bounds keeps the previous drawable.
        if (changed) {
            // Rounded card with a notch cut into the left and right edges at the divider.
            val shapeDrawable = MaterialShapeDrawable(
                ShapeAppearanceModel.Builder().apply {
                    setAllCornerSizes(cornerRadius)

                    setLeftEdge(
                        EdgeNotchShape(
                            cutoutOffset = cutoutOffset,
                            cutoutRadius = cutoutRadius,
                            shouldHardcodeCenter = false,
                        )
                    )
                    setRightEdge(
                        EdgeNotchShape(
                            cutoutOffset = cutoutOffset,
                            cutoutRadius = cutoutRadius,
                            shouldHardcodeCenter = true,
                        )
                    )
                }
                .build()
            ).apply {
                // The elevation overlay is initialized so the drawable's elevation can adjust its
                // fill, while the view's own elevation is set separately afterwards for its
                // shadow.
                initializeElevationOverlay(context)
                fillColor = ColorResolver.getColorStateList(R.color.colorElevatedSurface, context)
                elevation = productElevation
            }

            background = shapeDrawable
            elevation = productElevation
        }
    }

    /**
     * These getters are inline and re-read the dimension resources on every access, so each
     * rebuild uses current values.
     */
    private inline val productElevation get() = context.resources.getDimension(R.dimen.productElevation)
    private inline val cornerRadius get() = context.resources.getDimension(R.dimen.productCornerRadiusSmall)
    private inline val cutoutRadius get() = context.resources.getDimension(R.dimen.productCutoutRadius)
    /**
     * Distance from the divider's bottom to the view's bottom, minus the corner radius: a height
     * of 300, a divider bottom of 200 and a corner radius of 16 give 84. It is only meaningful
     * after layout, when height and divider.bottom are set.
     */
    private inline val cutoutOffset get() = (height - binding.divider.bottom) - cornerRadius

    var productTitle: CharSequence?
        get() = binding.productTitle.text
        set(value) { binding.productTitle.text = value }

    var productSubtitle: CharSequence?
        get() = binding.productSubtitle.text
        set(value) { binding.productSubtitle.text = value }

    var productDescription: CharSequence?
        get() = binding.productDescription.text
        set(value) { binding.productDescription.text = value }

    var primaryButtonText: CharSequence?
        get() = binding.primaryButton.text
        set(value) { binding.primaryButton.text = value }

    /**
     * The getter reports only the text colors, while the setter applies the same list to both the
     * text and the icon.
     */
    var primaryButtonForegroundTintList: ColorStateList?
        get() = binding.primaryButton.textColors
        set(value) {
            binding.primaryButton.setTextColor(value)
            binding.primaryButton.iconTint = value
        }

    var primaryButtonBackgroundTintList: ColorStateList? // i.e, MaterialButton's background
        get() = binding.primaryButton.backgroundTintList
        set(value) {
            binding.primaryButton.backgroundTintList = value
        }

    val operatorLogo: Drawable?
        get() = binding.operatorLogo.drawable

    /**
     * Rebuilds the image's current shape model with zero corner sizes, keeping its other shape
     * settings, then sets the drawable.
     */
    fun setOperatorLogo(drawable: Drawable?) {
        // Square corners for the logo.
        binding.operatorLogo.apply {
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().apply {
                setAllCornerSizes(0f)
            }.build()

            setImageDrawable(drawable)
        }
    }

    /**
     * Expanding lifts the line limit by using Integer.MAX_VALUE, and collapsing caps the
     * description at two lines; the toggle button's text and icon always follow the mode.
     */
    fun setDescriptionExpanded(isExpanded: Boolean) {
        if (isExpanded) {
            binding.productDescription.maxLines = Integer.MAX_VALUE
            binding.toggleDescription.apply {
                setText(R.string.read_less)
                setIconResource(R.drawable.icon_expand_less)
            }
        } else {
            binding.productDescription.maxLines = 2
            binding.toggleDescription.apply {
                setText(R.string.read_more)
                setIconResource(R.drawable.icon_expand_more)
            }
        }
    }
}

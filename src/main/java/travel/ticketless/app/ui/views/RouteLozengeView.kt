/*
 * Draws a route lozenge: a colored shape, tinted with lozengeColor, next to the route name. Each
 * color setter and setLozengeSelected stores its value and then calls refreshAppearance. That
 * method reapplies the tint, the text color and the alpha, so the order in which the values are
 * set does not matter.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import travel.ticketless.app.R
import travel.ticketless.app.databinding.TextLozengeViewBinding
import utils.withAlphaFactor

class RouteLozengeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = TextLozengeViewBinding.inflate(LayoutInflater.from(context), this)

    /** The route's name. */
    var routeName: CharSequence?
        get() = binding.routeLozengeName.text
        set(value) { binding.routeLozengeName.text = value }

    var textColor: Int? = null
        @ColorInt set(@ColorInt value) {
            // Stores the value returned by withAlphaFactor. Setting null clears it, but
            // refreshAppearance then leaves the name's current text color in place.
            field = value?.withAlphaFactor(context)
            refreshAppearance()
        }

    var lozengeColor: Int? = null
        @ColorInt set(@ColorInt value) {
            field = value
            refreshAppearance()
        }

    // Apply selection state via alpha.
    private var lozengeSelected = true
    fun setLozengeSelected(isSelected: Boolean) {
        lozengeSelected = isSelected
        refreshAppearance()
    }

    private fun refreshAppearance() {
        with (binding.routeLozengeColor) {
            // A null lozengeColor removes the tint.
            imageTintList = lozengeColor?.let { ColorStateList.valueOf(it) }
        }

        textColor?.let(binding.routeLozengeName::setTextColor)

        // Unselected lozenges are drawn at 38% opacity, which dims the whole view, name included.
        alpha = when (lozengeSelected) {
            true -> 1.0f
            false -> 0.38f
        }
    }

    init {
        if (attrs != null) {
            val styleAttr = context.obtainStyledAttributes(attrs, R.styleable.RouteLozengeView)

            // Index 0 of the styleable is read as a pixel size; a missing or non-positive value
            // leaves the layout's text size unchanged.
            styleAttr.getDimensionPixelSize(0, 0).takeIf { it > 0 }?.let { nameTextSize ->
                binding.routeLozengeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize.toFloat())
            }

            // Recycling releases the typed array, so it must not be read after this.
            styleAttr.recycle()
        }

        // refreshAppearance is not called here, so the alpha stays at the view's default until a
        // setter runs.
        lozengeSelected = true
    }

    companion object
}

/*
 * Draws a rounded card with a title, detail text and an action button, on a vertical gradient
 * background with slight elevation. Three translucent white circles are painted over the
 * background in onDraw. The texts can come from XML attributes at construction or be set later
 * through the three text properties, and the binding is public for direct access to the child
 * views.
 */
package travel.ticketless.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import android.graphics.Color
import app.di.StyleableIds
import util.dpToPx
import app.util2.ViewFinder
import viewbinding.InviteOperatorViewBinding

class InviteOperatorView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    // Inflates the layout and binds its views, failing on the first missing id
    val binding: InviteOperatorViewBinding = run {
        LayoutInflater.from(context).inflate(2131558773, this)
        var missingId = 2131361996
        val actionButton = ViewFinder.findChildViewById(this, 2131361996) as MaterialButton?
        if (actionButton != null) {
            missingId = 2131362552
            // This view must exist in the layout, but it is only checked and not kept in the
            // binding.
            if (ViewFinder.findChildViewById<View>(this, 2131362552) != null) {
                missingId = 2131363249
                val detailView = ViewFinder.findChildViewById(this, 2131363249) as TextView?
                if (detailView != null) {
                    missingId = 2131363326
                    val titleView = ViewFinder.findChildViewById(this, 2131363326) as TextView?
                    if (titleView != null) {
                        return@run InviteOperatorViewBinding(this, actionButton, detailView, titleView, 2)
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var titleText: CharSequence?
        get() = binding.titleText.text
        set(value) { binding.titleText.text = value }

    var detailText: CharSequence?
        get() = binding.detailText.text
        set(value) { binding.detailText.text = value }

    var actionText: CharSequence?
        get() = binding.actionButton.text
        set(value) { binding.actionButton.text = value }

    /**
     * Alpha is set after color because setting a colour also replaces the paint's alpha with the
     * colour's own, which would undo the 31 out of 255, roughly 12 % opacity.
     */
    private val circlePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = context.getColor(android.R.color.white)
        alpha = 31
    }

    init {
        // A ViewGroup skips onDraw by default, so without this call the circles would never be
        // painted.
        setWillNotDraw(false)

        val strokeColor = context.getColor(2131100550)

        // The first two gradient stops share the base colour, so with three evenly spaced stops
        // the top half is solid and only the lower half blends toward the third colour.
        val strokeColors = IntArray(3)
        strokeColors[0] = strokeColor
        strokeColors[1] = strokeColor
        // Last gradient stop is a less saturated, brighter variant of the base color
        val hsv = FloatArray(3)
        Color.colorToHSV(strokeColor, hsv)
        // For example, a base of saturation 0.8 and value 0.6 becomes 0.608 and 0.78, a paler and
        // brighter shade of the same hue.
        hsv[1] *= 0.76f
        hsv[2] *= 1.3f
        strokeColors[2] = Color.HSVToColor(hsv)

        background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            strokeColors
        ).apply {
            cornerRadius = resources.getDimensionPixelSize(2131166087).toFloat()
        }

        // Clipping to the outline of the rounded background trims children and the circles drawn
        // past the edges to the rounded corners.
        clipToOutline = true
        elevation = dpToPx(1, context.resources.displayMetrics).toFloat()

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableIds.badgeAttrIds).run {
                getString(2)?.also { titleText = it }
                getString(1)?.also { detailText = it }
                getString(0)?.also { actionText = it }
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {

        // The background is drawn before onDraw and the children after it, so the circles sit over
        // the gradient but beneath the text and button.
        super.onDraw(canvas)

        circlePaint.apply {
            val displayMetrics = context.resources.displayMetrics

            // The centre lies slightly above and left of the origin, so only the lower-right part
            // of this 72 dp circle shows in the top-left corner.
            canvas.drawCircle(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2f, displayMetrics),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -13f, displayMetrics),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, displayMetrics),
                this
            )
            canvas.drawCircle(
                width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130f, displayMetrics),
                height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, displayMetrics),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 98f, displayMetrics),
                this
            )
            // This centre lies 46 dp below the bottom edge, so at a density of 2 the centre is 92
            // px below and the 196 px radius leaves only a 104 px band visible above the bottom
            // edge.
            canvas.drawCircle(
                width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, displayMetrics),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46f, displayMetrics) + height,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 98f, displayMetrics),
                this
            )
        }
    }
}

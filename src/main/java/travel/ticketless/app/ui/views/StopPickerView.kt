/*
 * A ConstraintLayout that shows an origin and a destination text, styled from XML attributes and
 * linked by a hand-drawn route. The constructor inflates the layout, checks every required child,
 * builds the binding, and then, if attributes were given, lets setupView apply the texts, the
 * colours, a rounded ripple background and the enabled state. onDraw places a hollow ring beside
 * the origin text, a filled dot beside the destination text and a dotted line between them, using
 * the two text views' margins and line heights. The enabled state sets the marker colour, whether
 * the hint shows, and the enabled state of the children.
 */
package travel.ticketless.app.ui.views

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import app.ui.binding.StopPickerBinding
import com.google.android.material.divider.MaterialDivider
import kotlin.math.roundToInt
import app.di.StyleableIds
import travel.ticketless.app.R
import app.util2.ThemeColors
import app.util2.ViewFinder

class StopPickerView : ConstraintLayout {

    /**
     * Holds the inflated children; every accessor, setupView and onDraw read through it, so the
     * constructor assigns it before anything else uses it.
     */
    private lateinit var binding: StopPickerBinding

    /**
     * Reused on every draw; onDraw resets its style and colour each time, and each draw leaves it
     * in FILL style.
     */
    private lateinit var linePaint : Paint

    /**
     * Strings read from the XML attributes in setupView; nothing else shown writes them.
     */
    private var initialOriginText: String? = null
    private var initialDestinationText: String? = null
    /**
     * Resource id read from the attribute at index 4, or 0 when that attribute is absent.
     */
    private var hintResourceId: Int = 0

    /**
     * Backed by the detail text view; only this class can change it.
     */
    var destinationText: CharSequence
        get() = (binding.detailView as TextView).text
        private set(value) {
            (binding.detailView as TextView).text = value
        }

    /**
     * Backed by the subtitle text, which setEnabled shows only while the view is disabled.
     */
    var hint: CharSequence?
        get() = binding.subtitleText.text
        set(value) { binding.subtitleText.text = value }

    var originText: CharSequence
        get() = (binding.closeView as TextView).text
        private set(value) {
            (binding.closeView as TextView).text = value
        }

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs, 0)
    {
        // Inflating with this view as the root attaches the layout's children to it, so the
        // lookups below search inside this view.
        LayoutInflater.from(context).inflate(R.layout.data_pair, this)

        // A missing child throws NullPointerException with the resource name, so a layout that
        // does not match fails here and not on first use.
        val contentView = ViewFinder.findChildView<View>(this, 2131361918)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131361918))
        val detailLabel = ViewFinder.findChildView(this, 2131362245) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362245))
        val detailView = ViewFinder.findChildView(this, 2131362248) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362248))
        val iconView = ViewFinder.findChildView(this, 2131362263) as MaterialDivider?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362263))
        val subtitleText = ViewFinder.findChildView(this, 2131362477) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362477))
        val closeLabel = ViewFinder.findChildView(this, 2131362821) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362821))
        val closeView = ViewFinder.findChildView(this, 2131362822) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362822))

        binding = StopPickerBinding(this, contentView, detailLabel, detailView, iconView, subtitleText, closeLabel, closeView)

        linePaint = Paint().also { it.isAntiAlias = true }

        // Force onDraw() to run.
        setWillNotDraw(false)

        // Without attributes, no texts, colours or background are applied, and setEnabled is not
        // called from here.
        if (attrs != null)
            setupView(attrs)
    }

    private fun setupView(attrs: AttributeSet) {
        // The use block recycles the typed array even if a read throws.
        context.obtainStyledAttributes(attrs, StyleableIds.viewAttrIds).use { a ->
            a.getString(8)
                ?.let {
                    initialOriginText = it
                    (binding.closeView as TextView).text = it
                }

            a.getString(2)
                ?.let {
                    initialDestinationText = it
                    (binding.detailView as TextView).text = it
                }

            a.getString(6)
                ?.let { binding.subtitleText.text = it }

            hintResourceId = a.getResourceId(4, 0)

            // With no fill colour attribute, the fill is transparent, so only the stroke and the
            // ripple show.
            val backgroundFillColor = a.getColorStateList(1)
                ?: ColorStateList.valueOf(context.getColor(android.R.color.transparent))

            // One colour list tints the divider and strokes the background; when it is absent the
            // divider keeps its own tint and the stroke gets a null colour.
            val lineColor = a.getColorStateList(9)
            lineColor?.let { binding.iconView.backgroundTintList = lineColor }

            // The stroke width defaults to 1dp in pixels, for example 3 on a screen with density
            // 3.
            val lineWidth = a.getDimension(
                10,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics)
            )

                // Corner family and size come from theme attributes, and the fill and the mask
                // share this one shape model.
                val cornerSize = ShapeAppearanceModel.builder(
                    context,
                    context.obtainStyledAttributes(intArrayOf(R.attr.cornerFamily)).use {
                        it.getResourceId(0, 0)
                    },
                    context.obtainStyledAttributes(intArrayOf(R.attr.cornerSize)).use {
                        it.getResourceId(0, 0)
                    }
                ).build()
                val btnDrawable = MaterialShapeDrawable().apply {
                    setFillColor(backgroundFillColor)
                    setShapeAppearanceModel(cornerSize)
                    setStroke(lineWidth, lineColor)
                }
                // Because the mask has the same shape, the ripple is clipped to the rounded
                // corners, not to the view's bounds.
                val mask = MaterialShapeDrawable().apply {
                    setShapeAppearanceModel(cornerSize)
                }

                binding.contentView.background = RippleDrawable(
                    ColorStateList.valueOf(
                        ThemeColors.resolveThemeColor(R.attr.colorControlHighlight, context)
                    ),
                    btnDrawable,
                    mask
                )

            // The view starts out in the state the attribute gives, disabled when it is absent.
            // This goes through the setEnabled override below, so the hint visibility and the
            // click and focus state follow it.
            isEnabled = a.getBoolean(0, false)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

        val closeView = binding.closeView as TextView
        val detailView = binding.detailView as TextView
        // In LTR the marker sits halfway across the origin text's start margin, measured from the
        // left; in RTL it sits the same distance in from contentView's right edge. With
        // marginStart 32, cx is 16, or right minus 16. Layout params without margins count as 0.
        val cx: Float = if (rtl)
            binding.contentView.right - ((closeView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) / 2f
        else
            ((closeView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) / 2f
        // Centres the marker on the first text line: with top 10 and lineHeight 20, cy is 20.
        val cy: Float = closeView.top + closeView.lineHeight / 2f

        val cx2: Float = if (rtl)
            binding.contentView.right - ((detailView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) / 2f
        else
            ((detailView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) / 2f
        val cy2: Float = detailView.top + detailView.lineHeight / 2f

        // The colour is chosen again on each draw from isEnabled.
        linePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics)
            color = context.getColor(
                if (isEnabled) R.color.colorPrimary else R.color.disabledForegroundColor
            )
        }
        // The origin marker is a hollow ring of radius 4dp, drawn with the 2dp stroke.
        canvas.drawCircle(
            cx,
            cy,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics),
            linePaint
        )

        // FILL makes the destination marker and all the route dots solid.
        with(linePaint) {
            style = Paint.Style.FILL
        }
        canvas.drawCircle(
            cx2,
            cy2,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics),
            linePaint
        )

        // Dotted line between the origin and destination markers.

        val lineStartX = cx
        // The route is inset 3.5dp from both centres, so the dots start and stop clear of the
        // markers.
        val lineStartY = cy + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, context.resources.displayMetrics)
        val lineEndX = cx2
        val lineEndY = cy2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, context.resources.displayMetrics)
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics)

        // The distance between the inset ends is divided by the spacing, one is subtracted and the
        // result floored: 50px at 5px spacing gives 9.
        val divisions = kotlin.math.floor(
            kotlin.math.sqrt(
                ((lineEndX - lineStartX) * (lineEndX - lineStartX) + (lineEndY - lineStartY) * (lineEndY - lineStartY)).toDouble()
            ) / spacing - 1
        )
        // The step between dots; dot k lies at the start plus k steps.
        val deltaX = (lineEndX - lineStartX) / divisions
        val deltaY = (lineEndY - lineStartY) / divisions

        var x = lineStartX + deltaX
        var y = lineStartY + deltaY
        val circles = mutableListOf<Pair<Float, Float>>()
        // This draws divisions minus one dots. With 9 divisions, eight dots fall at 1/9 through
        // 8/9 of the way, and neither end point gets a dot.
        for (i in 1 until divisions.roundToInt()) {
            circles.add(x.toFloat() to y.toFloat())
            x += deltaX
            y += deltaY
        }
        // Each dot has a radius of 1.5dp.
        for ((dotX, dotY) in circles.toList()) {
            canvas.drawCircle(
                dotX,
                dotY,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.resources.displayMetrics),
                linePaint
            )
        }
    }

    /**
     * The hint shows only while disabled, each bound child gets the same enabled state, and
     * clicking and focus are allowed only while enabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        with(binding) {
            subtitleText.visibility = if (enabled) View.GONE else View.VISIBLE
            iconView.isEnabled = enabled
            contentView.isEnabled = enabled
            closeView.isEnabled = enabled
            detailView.isEnabled = enabled
        }
        isClickable = enabled
        isFocusable = enabled
    }
}

package app.spans

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws its text in [typeface] (the paint's own when null) and [color], at [textSizePx] when
 * given.
 */
class TypefaceColorSpan(
    private val typeface: Typeface?,
    private val color: Int,
    private val textSizePx: Float?,
) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        apply(paint)
        paint.color = color
    }

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        typeface?.let { paint.typeface = it }
        textSizePx?.let { paint.textSize = it }
    }
}

package images

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * The placeholder a place row shows for an image that has no URL or fails to load
 * (PlaceRowView.loadImage): [text] (an agency's initials) in [textColor], centred on
 * [backgroundColor], [size] pixels wide and high.
 */
class ImageSource(
    private val text: String,
    private val size: Float,
    backgroundColor: Int,
    textColor: Int,
    typeface: Typeface?,
    textSize: Float,
) : Drawable() {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        this.typeface = typeface
        this.textSize = textSize
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val area = bounds
        canvas.drawRect(area, backgroundPaint)
        // The baseline sits so that the text's ascent and descent are centred vertically.
        val baseline = area.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, area.exactCenterX(), baseline, textPaint)
    }

    override fun getIntrinsicWidth(): Int = size.toInt()

    override fun getIntrinsicHeight(): Int = size.toInt()

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

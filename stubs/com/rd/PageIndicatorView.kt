// Stand-in for the page indicator view (com.romandanylyk:pageindicatorview is not served): one dot
// per page, the selected page's dot filled.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** How many pages there are. */
    var count: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /** The page shown, counted from 0. */
    var selection: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize(suggestedMinimumHeight.coerceAtLeast(1), heightMeasureSpec)
        val width = resolveSize(height * 2 * count, widthMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 4f
        for (page in 0 until count) {
            paint.style = if (page == selection) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = if (page == selection) 0xFF000000.toInt() else 0xFF808080.toInt()
            canvas.drawCircle(height * (2 * page + 1).toFloat(), height / 2f, radius, paint)
        }
    }
}

// A stand-in for a minified appcompat drawable (a): it draws the given drawable repeated over its
// bounds in the given tile mode.
package androidx.appcompat.widget

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

class a_2(private val drawable: Drawable, private val tileMode: Shader.TileMode) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // A drawable without a size of its own has no tile: it is stretched over the bounds.
        if (width <= 0 || height <= 0) {
            drawable.bounds = bounds
            drawable.draw(canvas)
            return
        }
        if (paint.shader == null) {
            val tile = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(tile))
            paint.shader = BitmapShader(tile, tileMode, tileMode)
        }
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

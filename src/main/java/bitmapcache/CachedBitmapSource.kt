package bitmapcache

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import bitmaps.BitmapSource
import java.util.concurrent.ConcurrentHashMap
import ui.DrawableBitmaps

/** Drawable resources drawn into bitmaps at a scale of their intrinsic size, each kept once drawn. */
class CachedBitmapSource(private val context: Context) : BitmapSource {
    private val bitmaps = ConcurrentHashMap<String, Bitmap>()

    fun loadBitmap(scale: Float, resId: Int): Bitmap = bitmaps.getOrPut("$resId:$scale") {
        DrawableBitmaps.toBitmap(ContextCompat.getDrawable(context, resId)!!, scale)
    }
}

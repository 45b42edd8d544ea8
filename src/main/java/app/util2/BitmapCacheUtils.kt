/*
 * Reports how many bytes a bitmap occupies, and adds typed string, integer and nullable accessors
 * to SharedPrefsStore that pass each key through the matching MapValueConverter.
 */
package app.util2

import android.graphics.Bitmap
import app.tickets.converters.MapValueConverter
import app.store.SharedPrefsStore

/**
 * A recycled bitmap makes error() throw IllegalStateException. Otherwise the size is
 * allocationByteCount, and if reading that throws, it is estimated as width × height × bytes per
 * pixel, e.g. a 100 × 50 RGB_565 bitmap gives 100 × 50 × 2 = 10000.
 */
fun Bitmap.getBitmapSize() =
    when {
        isRecycled ->
            error("Cannot obtain size for recycled bitmap: $this [${this.width} x ${this.height}] + ${config}")
        else ->
            try {
                allocationByteCount
            } catch (e: Exception) {
                // Estimate from the bytes per pixel of the bitmap's config.
                this.width * this.height * when (config) {
                    Bitmap.Config.ALPHA_8 -> 1
                    Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                    Bitmap.Config.RGBA_F16 -> 8
                    else -> 4
                }
            }
    }

/**
 * A key holding a non-null value of another type makes the as String? cast throw
 * ClassCastException, while a null from get comes back as null.
 */
fun SharedPrefsStore.getString(key: String) = this.get(key, MapValueConverter.STRING) as String?
fun SharedPrefsStore.putString(key: String, value: String?) = this.put(key, value, MapValueConverter.STRING)
fun SharedPrefsStore.getInt(key: String) = this.get(key, MapValueConverter.INT) as Int?
fun SharedPrefsStore.putInt(key: String, value: Int?) = this.put(key, value, MapValueConverter.INT)

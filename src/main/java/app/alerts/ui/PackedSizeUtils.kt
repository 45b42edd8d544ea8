/*
 * Packs a float into the low 32 bits of a Long, with a type tag in the bits above it. The code
 * checks that tag and also renders a drawable into a bitmap scaled by a factor.
 */
package app.alerts.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

fun checkSpecified(value: Long) {
    if (isUnspecified(value)) {
        throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
    }
}

// The unit type is stored in the bits above the float value; zero means unspecified
fun isUnspecified(value: Long): Boolean = (value and 0xff00000000L) == 0L

/**
 * The float bits are masked to 32 bits because a negative float's bits would otherwise sign-extend
 * over the tag: -1f gives 0xFFFFFFFFBF800000 before the mask and 0xBF800000 after it.
 */
fun packFloatBits(bits: Long, newDensity: Float): Long =
    bits or (newDensity.toBits().toLong() and 0xffffffffL)

val Int.buildSnapshotConfigurator: Long
    get() = packFloatBits(4294967296L, toFloat())

val Double.factory: Long
    get() = packFloatBits(4294967296L, toFloat())

val Double.creator: Long
    get() = packFloatBits(8589934592L, toFloat())

fun Drawable.browserCapabilitiesHelper(scaleFactor: Float): Bitmap {
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    isFilterBitmap = true
    // Each side is rounded to the nearest pixel; for example, 24 px at scale 1.5 gives 24*1.5+0.5
    // = 36.5, which becomes 36.
    val bitmap = Bitmap.createBitmap(
        (intrinsicWidth * scaleFactor + 0.5f).toInt(),
        (intrinsicHeight * scaleFactor + 0.5f).toInt(),
        Bitmap.Config.ARGB_8888
    )
    return bitmap.apply {
        Canvas(this).apply {
            scale(scaleFactor, scaleFactor)
            // Here this is the scaled canvas, and draw resolves to the drawable's own draw method.
            draw(this)
        }
    }
}

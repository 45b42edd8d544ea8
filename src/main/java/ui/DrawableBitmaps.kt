package ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.alerts.ui.browserCapabilitiesHelper

/** Draws drawables into bitmaps, e.g. for map marker icons. */
object DrawableBitmaps {
    /** The drawable drawn at its intrinsic size. */
    fun toBitmap(drawable: Drawable): Bitmap = drawable.browserCapabilitiesHelper(1f)

    /** The drawable drawn at [scale] times its intrinsic size. */
    fun toBitmap(drawable: Drawable, scale: Float): Bitmap = drawable.browserCapabilitiesHelper(scale)
}

package app.util2

import android.content.Context
import android.graphics.drawable.Drawable

/** Loads drawables by resource id (see [loadDrawable]). */
object IconResolver {
    @JvmStatic
    fun loadDrawable(resId: Int, context: Context): Drawable? = app.util2.loadDrawable(resId, context)
}

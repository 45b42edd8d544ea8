package util

import android.content.Context
import android.graphics.drawable.Drawable

object IconResolver {
    /** The drawable [resId] for [context]'s theme. */
    @JvmStatic
    fun loadDrawable(resId: Int, context: Context): Drawable? = app.util2.loadDrawable(resId, context)
}

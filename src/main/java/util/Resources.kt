package util

import android.content.Context
import android.graphics.drawable.Drawable

/** The drawable [resId] for [context]'s theme. */
fun drawableOf(resId: Int, context: Context): Drawable? = app.util2.loadDrawable(resId, context)

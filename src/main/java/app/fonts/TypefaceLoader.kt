package app.fonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font resources. */
object TypefaceLoader {
    /** The typeface of [fontRes], or null when it can't be loaded. */
    @JvmStatic
    fun load(@FontRes fontRes: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontRes)
}

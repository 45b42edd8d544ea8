/*
 * Every call goes through the single Impl instance held in impl, which hands the font infos and
 * style straight to TypefaceCompat.
 */
package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat

/** Builds typefaces from fetched font files. */
object TypefaceHelper {
    val impl = Impl()

    class Impl {
        // Passes a null cancellation signal, so the build can't be cancelled.
        fun createFromFontInfo(context: Context, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface? =
            TypefaceCompat.createFromFontInfo(context, null, fonts, style)
    }
}

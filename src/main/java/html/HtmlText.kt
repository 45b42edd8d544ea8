package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The text with its HTML markup applied as spans; null reads as empty. */
fun String?.parseHtml(): Spanned = HtmlCompat.fromHtml(this.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

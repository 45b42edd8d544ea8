package app.util2

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

/**
 * This text with each part wrapped in '|' drawn in the colour [colorId]; the '|' marks are
 * dropped. "Call |support| now" becomes "Call support now" with "support" coloured. An unpaired
 * last '|' is dropped and the text after it stays plain.
 */
fun String.toColoredSpannable(context: Context, colorId: Int): Spannable {
    val color = context.getColor(colorId)
    val builder = SpannableStringBuilder()
    val parts = split('|')
    parts.forEachIndexed { index, part ->
        val start = builder.length
        builder.append(part)
        // Odd parts lie between a pair of marks; the last odd part has a closing mark only when
        // another part follows it.
        if (index % 2 == 1 && index < parts.size - 1) {
            builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return builder
}

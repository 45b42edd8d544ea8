/*
 * Packs a start and end text range into one Long and clamps packed ranges to a text length,
 * alongside small Compose resource and markup accessors.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import markup.FormattedText
import resources.ResourceValues

object TextRangeUtils {
    // Start goes into the high 32 bits, end into the low 32 bits.
    fun packTextRange(start: Int, end: Int): Long {
        require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
        require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }

        // For start 3 and end 7 the result is (3 shl 32) or 7; the checks above keep both halves
        // non-negative.
        return start.toLong().shl(32) or end.toLong().and(Int.MAX_VALUE.toLong())
    }

    fun coerceTextRange(maxLength: Int, range: Long): Long {
        val start = (range shr 32).toInt()
        val coercedStart = start.coerceIn(0, maxLength)
        val end = (range and 0xFFFFFFFFL).toInt()
        val coercedEnd = end.coerceIn(0, maxLength)

        // The input is returned as is when both ends are already in range; with maxLength 5, the
        // range (3, 7) becomes (3, 5).
        return if (coercedStart == start && coercedEnd == end) {
            range
        } else {
            packTextRange(coercedStart, coercedEnd)
        }
    }

    @Composable
    fun resolveStringResource(id: Int): Long = ResourceValues.resolve(LocalContext.current, id)

    fun FormattedText.getPlainText(): String = content.asString()
}

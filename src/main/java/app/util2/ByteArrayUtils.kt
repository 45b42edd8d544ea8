/*
 * Stateless helpers for byte buffers and colour data. They bounds-check and compare byte ranges,
 * test whether a set of packed primaries holds one repeated value, and turn bytes and ints into
 * hex text through the shared HexDigits table.
 */
package app.util2

import app.ui.comparators.HexDigits
import geometry.PackedFloats
import geometry.RgbPrimaries

/**
 * Compares byteCount bytes pairwise from a[aOffset] and b[bOffset] and stops at the first
 * mismatch. A byteCount of 0 or less returns true. Both ranges must lie inside their arrays, or
 * the array access throws.
 */
fun regionMatches(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
    for (idx in 0 until byteCount) if (a[idx + aOffset] != b[idx + bOffset]) return false
    return true
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // OR-ing offset and byteCount yields a negative result when either is negative, so one test
    // covers both. Testing size - offset rather than offset + byteCount avoids adding the two.
    // Example: size 10, offset 4, byteCount 7 gives 10 - 4 = 6 < 7, so it throws.
    if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException(
            "size=" + size + " offset=" + offset + " byteCount=" + byteCount
        )
    }
}

/**
 * True only when both halves of red, green, blue and white all equal the low half of red.
 */
fun RgbPrimaries.isSrgb(): Boolean =
    PackedFloats.low(red) == PackedFloats.high(red)
            && PackedFloats.low(red) == PackedFloats.low(green)
            && PackedFloats.low(red) == PackedFloats.high(green)
            && PackedFloats.low(red) == PackedFloats.low(blue)
            && PackedFloats.low(red) == PackedFloats.high(blue)
            && PackedFloats.low(red) == PackedFloats.low(white)
            && PackedFloats.low(red) == PackedFloats.high(white)

fun Byte.toHex(): String {
    val hexDigits = HexDigits.HEX_DIGIT_CHARS
    // toInt sign-extends, so the masks with 0xf pick out the two nibbles. Byte -1 gives i = -1 and
    // table indexes 15 and 15, and the result always has two chars.
    val i = this.toInt()
    // Create a char[] populated with this byte's hex representation.
    val buffer = charArrayOf(
        hexDigits[i shr 4 and 0xf],
        hexDigits[i and 0xf],
    )
    return String(buffer)
}

fun Int.toHex(): String =
    when (this) {
        // Zero returns "0" at once instead of going through the buffer and the trimming loop
        // below.
        0 -> "0"
        else -> {
            // shr is arithmetic, but each nibble is masked with 0xf, so a negative value such as
            // -1 yields eight nibbles of 15 and nothing is trimmed.
            val hexDigits = HexDigits.HEX_DIGIT_CHARS
            // Create a char[] populated with this int's hex representation.
            val buffer = charArrayOf(
                hexDigits[this shr 28 and 0xf],
                hexDigits[this shr 24 and 0xf],
                hexDigits[this shr 20 and 0xf],
                hexDigits[this shr 16 and 0xf],
                hexDigits[this shr 12 and 0xf],
                hexDigits[this shr 8 and 0xf],
                hexDigits[this shr 4 and 0xf],
                hexDigits[this and 0xf],
            )

            // Find and trim leading zeroes.
            var leadingZeroesIdx = 0
            // Stops at the first char that is not '0' or at the end of the buffer. concatToString
            // then copies from that index to the end.
            while (leadingZeroesIdx < buffer.size && buffer[leadingZeroesIdx] == '0') {
                leadingZeroesIdx++
            }
            buffer.concatToString(leadingZeroesIdx, buffer.size)
        }
    }

/*
 * Converts a non-negative BigInteger into little-endian 32-bit words sized for a given bit count,
 * and maps each validation type to its error message.
 */
package app.util2

import android.content.Context
import co.zenbevo.android.lib.models_common.validation.ValidationType
import java.math.BigInteger

fun Int.toIntArray(bits: BigInteger): IntArray {
    var x = bits
    // Rejects negative values and values that need more bits than the receiver allows.
    if (x.signum() < 0 || x.bitLength() > this) {
        throw IllegalArgumentException()
    }
    // Allocates (bits + 31) / 32 words, so 33 gives 2 and 0 gives an empty array; word 0 holds the
    // lowest 32 bits.
    val result = IntArray(this + 31 shr 5)
    for (j in result.indices) {
        result[j] = x.toInt()
        x = x.shiftRight(32)
    }
    return result
}

fun ValidationType.getValidationMessage(context: Context): String {
    return context.getString(
        when (this) {
            ValidationType.FULL -> R.string.error_quantity_non_cumulative_ticket_validation
            ValidationType.LIMITED -> R.string.error_quantity_cumulative_ticket_validation
            // CUSTOM_STRATEGY shares the FULL message.
            ValidationType.CUSTOM_STRATEGY -> R.string.error_quantity_non_cumulative_ticket_validation
            ValidationType.CAPACITY -> R.string.error_quantity_capacity_ticket_validation
            else -> R.string.error_quantity_unknown_ticket_validation
        }
    )
}

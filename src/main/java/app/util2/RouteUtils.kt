/*
 * Holds route list and bit-packing helpers. distinctRoutes drops routes whose names repeat
 * ignoring case, and pack30BitValues regroups bits from 32-bit words into 30-bit words.
 */
package app.util2

import co.zenbevo.android.lib.transit_api.model.TransitStopType
import co.zenbevo.android.lib.transit_api.model.TransitStopRouteModel
import kotlin.math.min

object RouteUtils {
    @JvmStatic
    fun List<TransitStopRouteModel>.distinctRoutes(): List<TransitStopRouteModel> {
        val seen = HashSet<String>()
        // Stable sorts: non-rail entries go first, so for a case-insensitive duplicate name the
        // non-rail route is the one kept. Bus and Ferry then move to the end, each group keeping
        // its earlier order.
        return sortedBy { if (it.type.isRail) 1 else 0 }.filter {
            seen.add(it.name.uppercase())
        }.sortedBy {
            when (it.type) {
                TransitStopType.Bus,
                TransitStopType.Ferry -> 2

                else -> 0
            }
        }
    }

    @JvmStatic
    fun pack30BitValues(count: Int, input: IntArray, output: IntArray) {
        var tempValue: Long = 0
        var tempBits = 0
        var sourceIndex = 0
        var targetIndex = 0
        var remaining = count
        while (remaining > 0) {
            if (tempBits < min(30, remaining)) {
                // Zero-extend the next 32-bit word before appending it
                val nextBits = ((input[sourceIndex].toLong() and 0xffffffff))
                tempValue = tempValue or (nextBits shl tempBits)
                tempBits += Int.SIZE_BITS
                sourceIndex++
            }
            output[targetIndex++] = (tempValue.toInt() and 0x3FFFFFFF)
            tempValue = tempValue ushr 30
            tempBits -= 30
            remaining -= 30
        }
    }
}

// A stand-in for the measurement library's package-private value helpers of its rule scripts.
package com.google.android.gms.internal.measurement

object M {
    /** The outcome code of a rule's result: 0 false, 1 true, 2 restore; -1 when it is none of these. */
    @JvmStatic
    fun k(value: Any?): Int = when (value) {
        is Boolean -> if (value) 1 else 0
        is Number -> value.toInt()
        else -> -1
    }
}

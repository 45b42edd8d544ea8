// Stand-in for the mobile ads library's internal flag holder (not served here): the flags read false.
package com.google.android.gms.internal.ads

class R6_2(private val value: Any) {
    fun q(): Any = value

    companion object {
        @JvmField
        val a = R6_2(false)

        @JvmField
        val b = R6_2(false)
    }
}

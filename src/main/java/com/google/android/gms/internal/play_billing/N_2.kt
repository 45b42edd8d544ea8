package com.google.android.gms.internal.play_billing

/**
 * The program's own set of unknown fields (minified N_2) that app/util2/WireParser.skipField
 * keeps skipped fields in: c stores a field's tag with its value (a Long, an Int, bytes or a nested
 * N_2 for a group); b makes an empty set.
 */
class N_2 {
    @JvmField
    val tags = ArrayList<Int>()

    @JvmField
    val values = ArrayList<Any>()

    fun c(tag: Int, value: Any) {
        tags.add(tag)
        values.add(value)
    }

    companion object {
        @JvmStatic
        fun b(): N_2 = N_2()
    }
}

package mathutil

import kotlin.math.ceil

/** The smallest whole number not below this value. */
fun Float.ceilToInt(): Int = ceil(this).toInt()

package util

import android.util.DisplayMetrics
import android.util.TypedValue

/** This many density-independent pixels in whole pixels on a screen with [metrics]. */
fun Int.dpToPx(metrics: DisplayMetrics): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), metrics).toInt()

@JvmName("dpToPxOf")
fun dpToPx(dp: Int, metrics: DisplayMetrics): Int = dp.dpToPx(metrics)

/*
 * Scales a color state list's alpha by a float resource, and decodes ZigZag-encoded integers back
 * to signed values.
 */
package app.util2

import android.content.Context
import android.content.res.ColorStateList

object ColorStateUtils {
    fun withScaledAlpha(colorStateList: ColorStateList, context: Context): ColorStateList {
        val alpha = (androidx.core.content.res.ResourcesCompat.getFloat(context.getResources(), 2131165280) * 255).toInt()
        return colorStateList.withAlpha(alpha)
    }
    fun zigZagDecode64(value: Long): Long {
        // Worked: 3 gives 1 xor −1 = −2, and 4 gives 2 xor 0 = 2.
        return (value ushr 1) xor (-(value and 1))
    }
    fun zigZagDecode32(value: Int): Int {
        return (value ushr 1) xor (-(value and 1))
    }
}

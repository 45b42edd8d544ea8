package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.toArgb

/** Compose colour helpers. */
object ColorUtils {
    /** The colour of a packed ARGB value, e.g. 0xFF666666. */
    @JvmStatic
    fun color(argb: Long): Color = Color(argb)

    /** The colour of the given components in [colorSpace]. */
    @JvmStatic
    fun color(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: ColorSpace): Color =
        Color(red, green, blue, alpha, colorSpace)

    @JvmStatic
    fun toArgb(color: Color): Int = color.toArgb()
}

package app.util2

import android.graphics.Color
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.ui.color.CompositeColor

/**
 * The background colors of [icon] as day and night colors, or null when its day color is not a
 * color code.
 */
fun compositeColorsOf(icon: IconModel): CompositeColor? {
    val color = parseColorOrNull(icon.backgroundColorHexCode) ?: return null
    return CompositeColor.Colors(color, icon.backgroundColorDarkHexCode?.let { parseColorOrNull(it) })
}

private fun parseColorOrNull(hexCode: String): Int? =
    try {
        Color.parseColor(hexCode)
    } catch (e: IllegalArgumentException) {
        null
    }

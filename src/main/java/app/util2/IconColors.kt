package app.util2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.alerts.di.IconManager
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

/** Drawable, tint and background color of an [IconModel] for row views. */
object IconColors {

    /** The downloaded icon named by [icon]'s key, else (no icon, no key or no such download) the bundled [fallbackResId] drawable. */
    fun getIconDrawable(icon: IconModel?, context: Context, iconManager: IconManager, fallbackResId: Int): Drawable? =
        icon?.iconKey?.let { iconManager.drawableFor(it)(context) } ?: loadDrawable(fallbackResId, context)

    /**
     * The tint color for the current theme, or null when there is no icon, the icon is a full-colour download or
     * has no tint color code.
     */
    fun getIconTint(icon: IconModel?, context: Context, iconManager: IconManager): Int? {
        if (icon == null) return null
        val key = icon.iconKey
        if (key != null && iconManager.isColoredIcon(key)) return null
        val day = icon.tintColorHexCode?.let { parseColorOrNull(it) } ?: return null
        if (!isNightModeActive2(context)) return day
        return icon.tintColorDarkHexCode?.let { parseColorOrNull(it) } ?: day
    }

    /** The background color for the current theme; transparent when there is no icon or its color code is not a color. */
    fun getIconColor(icon: IconModel?, context: Context): Int =
        icon?.let { compositeColorsOf(it) }?.resolveColor(context) ?: Color.TRANSPARENT
}

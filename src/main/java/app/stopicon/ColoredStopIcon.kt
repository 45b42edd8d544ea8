package app.stopicon

import co.zenbevo.android.lib.ui.color.CompositeColor
import icons.ShapeIcon

/**
 * A stop icon drawn in [colors]: the icon named [iconKey] when the icon manager has it, else the
 * drawable [fallbackRes].
 */
data class ColoredStopIcon(
    val style: StopIconStyle,
    val colors: CompositeColor,
    val iconKey: String?,
    val contentDescription: String?,
    val fallbackRes: Int,
) : ShapeIcon(style.size, colors, null, iconKey, fallbackRes)

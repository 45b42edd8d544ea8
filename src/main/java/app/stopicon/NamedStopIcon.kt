package app.stopicon

import co.zenbevo.android.lib.ui.color.CompositeColor
import icons.EmptyIcon
import travel.ticketless.app.R

/**
 * A stop icon drawn from the icon named [iconKey] in its own colors; [fallbackRes] stands in until it loads
 * (in the colour that contrasts with the panel's background).
 */
data class NamedStopIcon(
    val style: StopIconStyle,
    val iconKey: String,
    val contentDescription: String?,
    val fallbackRes: Int,
) : EmptyIcon(style.size, CompositeColor.Resource(R.color.rt_color_palette_background_base_constant), null, iconKey, fallbackRes)

package app.stopicon

import app.alerts.ui.StopIcon

/** A stop icon drawn from the icon named [iconKey] in its own colors; [fallbackRes] stands in until it loads. */
data class NamedStopIcon(
    val style: StopIconStyle,
    val iconKey: String,
    val contentDescription: String?,
    val fallbackRes: Int,
) : StopIcon

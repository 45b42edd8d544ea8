package app.alerts.ui

/** The icon a stop is drawn with on the map and in its panels (its kinds are in icons.StopIcon). */
typealias StopIcon = icons.StopIcon

package util

import app.settings.AppSettings

/** Whether the settings place a banner ad at [position] ("bottom", ...). */
fun AppSettings.hasBannerAt(position: String): Boolean = position in bannerPositions

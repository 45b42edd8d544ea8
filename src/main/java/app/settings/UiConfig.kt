package app.settings

/** The settings of the screens' animations: [transitionDuration] in milliseconds. */
data class UiConfig(val transitionDuration: Long)

/** The animation settings as they stand now. */
fun AppSettingsProvider.uiConfig(): UiConfig = UiConfig(currentSettings().animationDurationMillis)

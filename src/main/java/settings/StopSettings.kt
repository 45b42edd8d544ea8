package settings

import app.settings.AppSettingsProvider

/** How the home screen treats a chosen stop, read from the client settings. */
class StopSettings(private val settings: AppSettingsProvider) {
    /**
     * True when a stop opens its own screen; false when it is selected on the home map, which
     * only happens while the home screen shows the map.
     */
    val opensStopScreen: Boolean
        get() = !settings.client.showMapOnHome
}

package app.prefs

import app.settings.AppSettingsProvider

/**
 * The map layers panel's options (map.state.MapFilterViewModel): whether it offers the vehicle
 * layers, as the client config shows vehicle positions, and one filter per transit stop type.
 */
class Preferences(private val settingsProvider: AppSettingsProvider) {
    val showVehicleOptions: Boolean
        get() = settingsProvider.client.showVehiclePositions

    val showMapFilters: Boolean
        get() = true
}

package app.prefs

import app.settings.AppSettingsProvider
import app.store.SharedPrefsStore
import app.store.StoreRegistry
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType

/**
 * The map layers panel's options (map.state.MapFilterViewModel): whether it offers the vehicle
 * layers, as the client config shows vehicle positions, and one filter per transit stop type.
 */
class Preferences(private val settingsProvider: AppSettingsProvider, private val stores: StoreRegistry) {
    val showVehicleOptions: Boolean
        get() = settingsProvider.client.showVehiclePositions

    val showMapFilters: Boolean
        get() = true

    /** The global store, where the panel's switches are kept (util.MapStateUtils.setFlag). */
    val store: SharedPrefsStore
        get() = stores.getStore(StoreType.GLOBAL)
}

/*
 * Vehicle positions layer matcher whose result follows config.showVehiclePositions; the preference
 * store is never consulted.
 */
package app.map.layers

import app.settings.AppSettings
import app.store.SharedPrefsStore

data object VehiclesLayer : RouteItemMatcher() {

    override fun matches(store: SharedPrefsStore?, config: AppSettings): Boolean = config.showVehiclePositions

    override fun label(): String = "show_vehicle_positions"
}

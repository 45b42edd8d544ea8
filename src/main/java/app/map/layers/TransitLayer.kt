/*
 * Transit stops layer matcher that always matches, ignoring both the preference store and the app
 * settings.
 */
package app.map.layers

import app.settings.AppSettings
import app.store.SharedPrefsStore

data object TransitLayer : RouteItemMatcher() {

    override fun matches(store: SharedPrefsStore?, config: AppSettings): Boolean = true

    override fun label(): String = "show_transit_stops"

}

/*
 * Map layer matcher that turns on from the stored show_traffic preference. A null store or a null
 * preference result gives false.
 */
package app.map.layers

import app.settings.AppSettings
import app.store.SharedPrefsStore
import extensions.getPreference

data object JourneyTrafficLayer : RouteItemMatcher() {

    override fun matches(store: SharedPrefsStore?, config: AppSettings): Boolean {
        return store?.getPreference("show_traffic") ?: false //default to false
    }

    override fun label(): String = "show_traffic_journey"
}

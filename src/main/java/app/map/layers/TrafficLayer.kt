/*
 * Map layer matcher labelled show_traffic that never matches, whatever the store or settings hold.
 */
package app.map.layers

import app.settings.AppSettings
import app.store.SharedPrefsStore

data object TrafficLayer : RouteItemMatcher() {

    override fun matches(store: SharedPrefsStore?, config: AppSettings): Boolean = false

    override fun label(): String = "show_traffic"

}

/*
 * Carries a stop's name and location, which JourneyDetailsHandler passes to the view model.
 */
package app.alerts

import co.zenbevo.android.lib.location.LocationModel

data class StopLocationItem(val name: String, val location: LocationModel) : ItemPayload() {
    override fun toString(): String = "Stop(name=$name, location=$location)"
}

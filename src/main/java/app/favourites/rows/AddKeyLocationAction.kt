/*
 * Data-class action carrying a location type; its equality and hashing compare only that type.
 */
package app.favourites.rows

import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType

data class AddKeyLocationAction(val type: LocationType): LocatableBase() {
    override fun toString(): String = "AddKeyLocation(type=$type)"
}

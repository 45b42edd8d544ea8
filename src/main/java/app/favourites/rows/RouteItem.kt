/*
 * Route row labelled by its route id and marked selectable.
 */
package app.favourites.rows

import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

import travel.ticketless.app.ui.adapter.locatable.LocatableItemType

class RouteItem(val route: TransitRouteModel): LocatableItem(LocatableItemType.ROUTE){
    /**
     * Set to true for every instance, so its part in equals and hashCode never tells two rows
     * apart, and the route alone decides equality and the hash.
     */
    val selectable:Boolean = true
    override fun getLabel(): String = route.routeId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteItem) return false
        if (route != other.route) return false
        return selectable == other.selectable
    }

    override fun hashCode(): Int = route.hashCode() * 31 + selectable.hashCode()

    override fun toString(): String = "Route(route=$route, selectable=$selectable)"
}

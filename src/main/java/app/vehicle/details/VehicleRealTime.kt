/*
 * Value holder for a vehicle's live state: route label, route and route-text colours as Ints,
 * destination, occupancy level, and a stale flag. equals checks every field, and hashCode folds
 * the same fields with 31 multipliers and 0 for null, so the two stay consistent. toString lists
 * each field.
 */
package app.vehicle.details

import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel

class VehicleRealTime(
    val route: String?,
    val routeColor: Int,
    val routeTextColor: Int,
    val destination: String?,
    val occupancy: TicketlessOccupancyLevel?,
    val isStale: Boolean
) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as VehicleRealTime
        if (route != that.route) return false
        // Colours compare as numbers. Destinations match when both are null or both are present
        // and equal. Occupancy and isStale must then both match for the result to be true.
        return if (routeColor != that.routeColor) false else if (routeTextColor != that.routeTextColor) false else if (if (destination != null) destination != that.destination else that.destination != null) false else occupancy == that.occupancy && isStale == that.isStale
    }

    override fun hashCode(): Int {
        var result = route?.hashCode() ?: 0
        result = 31 * result + routeColor
        result = 31 * result + routeTextColor
        result = 31 * result + (destination?.hashCode() ?: 0)
        result = 31 * result + (occupancy?.hashCode() ?: 0)
        result = 31 * result + isStale.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("VehicleRealTime(route=")
        append(route)
        append(", routeColor=")
        append(routeColor)
        append(", routeTextColor=")
        append(routeTextColor)
        append(", destination=")
        append(destination)
        append(", occupancy=")
        append(occupancy)
        append(", isStale=")
        append(isStale)
        append(")")
    }
}

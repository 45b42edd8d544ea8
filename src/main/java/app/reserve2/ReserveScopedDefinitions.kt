package app.reserve2

import travel.ticketless.app.activities.reserve.ReserveActivityBindingDefinition

/**
 * The coordinator definitions of the reserve flow's screens (origin, destination, route,
 * passengers, data collection, outbound and inbound trips, confirmation). Each screen navigates
 * through the hosting ReserveActivity, so every definition builds the activity's navigation
 * binding (app.main.handlers.DataCollectionBinding), which the screens cast their coordinator to.
 */
object ReserveScopedDefinitions {
    @JvmField val CONFIRMATION = ReserveActivityBindingDefinition()
    @JvmField val DATA_COLLECTION = ReserveActivityBindingDefinition()
    @JvmField val PASSENGERS = ReserveActivityBindingDefinition()
    @JvmField val ROUTE = ReserveActivityBindingDefinition()
    @JvmField val DESTINATION = ReserveActivityBindingDefinition()
    @JvmField val ORIGIN = ReserveActivityBindingDefinition()
    @JvmField val INBOUND = ReserveActivityBindingDefinition()
    @JvmField val OUTBOUND = ReserveActivityBindingDefinition()
}

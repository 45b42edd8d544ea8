package app.ticketinfo

/**
 * The ticket information rows the client's ticket filter setting can name ("start", "expiry",
 * "price", ...), plus All and None for every row and for no row.
 */
sealed class TicketFilter {
    object TicketFilterStart : TicketFilter()
    object TicketFilterExpiry : TicketFilter()
    object TicketFilterPrice : TicketFilter()
    object TicketFilterPassenger : TicketFilter()
    object TicketFilterPriceLevel : TicketFilter()
    object TicketFilterProductCode : TicketFilter()
    object TicketFilterJourney : TicketFilter()
    object TicketFilterZones : TicketFilter()
    object TicketFilterAll : TicketFilter()
    object TicketFilterNone : TicketFilter()
}

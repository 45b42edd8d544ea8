package ticketdetail

/**
 * A row of the ticket details list. viewType (0 to 6) picks the holder in TicketDetailsAdapter.
 */
abstract class RowItem(val viewType: Int)

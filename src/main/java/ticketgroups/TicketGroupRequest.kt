package ticketgroups

/** A ticket group waiting to be processed: its id and the ids of its tickets. */
data class TicketGroupRequest(val id: String, val ticketIds: List<String>)

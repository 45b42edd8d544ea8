package groups

/** Tickets bought together: the group's [id] and the ids of its tickets. */
data class TicketGroup(val id: String, val ticketIds: List<String>)

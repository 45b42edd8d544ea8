package ticketgroups

/** Works through the ticket groups handed to it, one at a time. */
interface TicketGroupProcessor

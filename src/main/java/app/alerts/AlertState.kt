package app.alerts

/**
 * The role the ticket info adapter (app.ticketinfo.TicketInfoAdapter) is bound under in the ticket
 * scope; nothing calls a member through this type.
 */
interface AlertState

package app.tickets2

/**
 * Marks the activity that shows a ticket (display and details); fragments check for it before
 * asking that activity to switch between them.
 */
interface TicketActivityHost

package validation

/**
 * The validations of the user's tickets, as the ticket validation view model
 * (app.tickets2.TicketValidationViewModel) is handed them.
 */
interface ValidationRepository

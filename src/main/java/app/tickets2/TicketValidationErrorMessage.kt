package app.tickets2

/** What the ticket display says about a ticket's visual validation. */
enum class TicketValidationErrorMessage {
    /** The ticket is valid: nothing to say. */
    None,

    /** The ticket was valid but has been used already. */
    AlreadyUsed,

    /** The ticket is not valid. */
    Invalid,
}

package travel.ticketless.app.activities.ticket.ticketDisplay.title

import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment

/**
 * Takes the ticket title's place when the shown ticket could not be validated: its layout states
 * the failure where the title would be. Built with no dependencies (TicketTitleValidationErrorFragmentFactory).
 */
class TicketTitleValidationErrorFragment : BaseTicketlessFragment(
	R.layout.fragment_ticket_title_validation_error
)

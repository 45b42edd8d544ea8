package travel.ticketless.app.activities

/** The base activity under the name the main activity extends it by. */
typealias BaseActivity = BaseTicketlessActivity

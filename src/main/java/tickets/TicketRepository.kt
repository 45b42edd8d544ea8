package tickets

/**
 * Opens web links for the app: in an app that handles the link, else in a Custom Tab (see
 * app.util2.UrlHelper, whose openUrl extensions take this as receiver).
 */
interface TicketRepository

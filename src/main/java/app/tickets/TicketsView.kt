package app.tickets

/** The main screen's navigation for the tickets tab: links it opens outside the app. */
interface TicketsView {
    fun openUrl(url: String)

    /** Opens a web page, an e-mail address or a phone number with the handler that fits it. */
    fun openExternalUrl(url: String)
}

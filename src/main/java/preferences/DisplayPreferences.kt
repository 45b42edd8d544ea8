package preferences

/**
 * The display flag the journey details rows read from the guide service the list adapter is handed as its
 * ActionHandler (app.alerts.TransitOrMobilityViewHolder, DestinationOrDisruptionViewHolder): passed to each row's
 * bind as its last flag.
 */
interface DisplayPreferences {
    val shouldAutoplayView: Boolean
}

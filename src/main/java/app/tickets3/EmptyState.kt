package app.tickets3

/**
 * What the wallet screen shows (WalletFragmentAction2 case 8): the ticket list, the main content,
 * the empty view or the error view.
 */
sealed class EmptyState {
    /** The ticket list. */
    data object FavouritesSyncContext : EmptyState()

    /** The main content; every tab is disabled. */
    data object MainActivityDependencies : EmptyState()

    /** The empty view. */
    data object PlannerCallback : EmptyState()

    /** The error view. */
    data object TicketDetailsCompanion : EmptyState()
}

package reservations

import app.alerts.ui.BaseAlertPage

/**
 * The reservations tab's scoped holder in the main activity scope, built by
 * ReservationsHolderFactory: the tab's actions its dialog helpers take (as WalletTicketPage is the
 * wallet tab's).
 */
class ReservationsHolder : BaseAlertPage(), ReservationsAnalytics

package reservations

import actions.BaseActions

/**
 * The reservations tab's navigation actions, which ReservationsFragment hands its dialog helpers as
 * their view contract (DialogHost.getCallbacks), as WalletTicketActions is the wallet tab's.
 */
interface ReservationsAnalytics : BaseActions

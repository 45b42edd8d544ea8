package co.zenbevo.android.lib.reservations_api.impl

/**
 * Refreshes the reservations while the app is in the foreground: each tick (app.billing.SwitchDelegate kind 14)
 * fetches the list from the network through [repository].
 */
class ForegroundReservationsRefresher(val repository: ReservationsRepository) {
    companion object {
        @JvmStatic
        fun fetchReservations(refresher: ForegroundReservationsRefresher) = refresher.repository.fetchReservations()
    }
}

package reservations

/**
 * Told by a reservations list whether it is scrolled away from its top (e.g. to lift the header).
 */
interface ReservationsListener {
    fun onListScrolled(scrolled: Boolean)
}

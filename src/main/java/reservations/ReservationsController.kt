package reservations

/**
 * Shows the reservations of one list (upcoming or past) as they change.
 */
fun interface ReservationsController {
    fun setReservations(reservations: Any?)
}

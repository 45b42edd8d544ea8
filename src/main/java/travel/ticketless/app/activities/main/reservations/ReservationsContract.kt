package travel.ticketless.app.activities.main.reservations

interface ReservationsContract {
    /** Which reservations a list shows: the coming ones (ACTIVE) or those already over (PAST). */
    enum class ReservationType {
        ACTIVE,
        PAST,
    }
}

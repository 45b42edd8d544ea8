package reservations

/**
 * The reservations tab's scoped holder in the main activity scope, built by
 * ReservationsHolderFactory; nothing calls a member of it.
 */
class ReservationsHolder

package reservationsapi

/**
 * The reservations background refresh, as the reservations module binds it:
 * app.reservations.ReservationsRefreshWorker is the periodic work under "reservations_background_refresh".
 */
interface ReservationsWorkerContract

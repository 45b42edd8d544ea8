package reservations

import app.reserve2.ErrorMapper
import errors.ErrorInfo
import travel.ticketless.app.R

/** What the reservations list shows when the reservations could not be loaded. */
class ReservationsErrorMapper : ErrorMapper {
    override fun reportError(error: Throwable?, retryable: Boolean): ErrorInfo =
        ErrorInfo(R.drawable.ic_error_general, null, R.string.tabs_reservations_error, null)
}

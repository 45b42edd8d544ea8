package extensions

import app.reserve2.ErrorMapper
import errors.ErrorInfo

/**
 * [error] as a reservation screen's error view shows it (SelectTripsFragment). With
 * [shouldAddAccountAlertPrefix] the view offers its button, which reloads the trips.
 */
fun ErrorMapper.format(error: Throwable?, shouldAddAccountAlertPrefix: Boolean = false): ErrorInfo =
    reportError(error, retryable = shouldAddAccountAlertPrefix)

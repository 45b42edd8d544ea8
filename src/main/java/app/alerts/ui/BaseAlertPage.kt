package app.alerts.ui

import errors.ErrorInfo
import errors.ErrorMapperBase

/**
 * A screen's error page with no failures of its own (the wallet's ticket lists): [reportError] shows the general
 * error (a timeout, no connection, or a failed load).
 */
abstract class BaseAlertPage : ErrorMapperBase {
    override fun mapError(t: Throwable?): ErrorInfo? = null
}

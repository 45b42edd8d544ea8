package app.alerts.ui

import errors.ErrorInfo
import errors.ErrorMapperBase

/**
 * An error mapper that knows no failures of its own screen, so [reportError] gives the general error (a timeout,
 * no connection, or any other failed request); the forgot-password screen's event sink (BoundHandler) is one.
 */
open class BaseEventSink : ErrorMapperBase {
    override fun mapError(t: Throwable?): ErrorInfo? = null
}

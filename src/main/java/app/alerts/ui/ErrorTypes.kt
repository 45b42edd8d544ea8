package app.alerts.ui

import co.zenbevo.android.lib.networking.error.NetworkErrorException

/** The kind of a failed call's error: the server failed (5xx), refused the request (4xx), or the error is no network error at all. */
object ErrorTypes {
    fun isServerError(throwable: Throwable): Boolean =
        throwable is NetworkErrorException.Response && throwable.statusCode in 500..599

    fun isClientError(throwable: Throwable): Boolean =
        throwable is NetworkErrorException.Response && throwable.statusCode in 400..499

    fun isUnknownError(throwable: Throwable): Boolean = throwable !is NetworkErrorException
}

package app.reserve2

import errors.ErrorInfo

/**
 * Turns a failure of the reservation screens into what their error view shows. [retryable] asks for
 * the retry button.
 */
interface ErrorMapper {
    fun reportError(error: Throwable?, retryable: Boolean = false): ErrorInfo
}

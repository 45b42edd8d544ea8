package app.pelmetor.ui

import errors.ErrorInfo
import travel.ticketless.app.R
import errors.ErrorMapper

/**
 * The error mapper of the travel token screens.
 */
interface TravelTokenErrorMapper : ErrorMapper {

    /**
     * The mapped error; a retryable one offers the retry button.
     */
    fun toErrorState(error: Throwable?, retryable: Boolean = false): ErrorInfo? =
        mapError(error)?.let { if (retryable) it.copy(buttonId = R.string.retry) else it }
}

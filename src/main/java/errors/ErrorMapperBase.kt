package errors

import co.zenbevo.android.lib.networking.error.NetworkErrorException
import java.io.IOException
import java.net.SocketTimeoutException
import travel.ticketless.app.R

/**
 * A screen's error mapper (app.lanveno.ErrorMapper): [mapError] knows the screen's own failures, and
 * [reportError] is what the screen's error view shows.
 */
interface ErrorMapperBase : ErrorMapper {
    /**
     * What [mapError] makes of [error], else the general error (a timeout, a failed connection, or
     * any other failure to get the data); [isRetryable] gives a view without a button the retry
     * button.
     */
    fun reportError(error: Throwable?, isRetryable: Boolean = false): ErrorInfo {
        val info = mapError(error) ?: ErrorInfo(
            R.drawable.ic_error_general,
            null,
            when (error) {
                is SocketTimeoutException -> R.string.error_timeout
                is NetworkErrorException.Response -> R.string.error_getting_data
                is IOException -> R.string.error_cannot_do_no_internet
                else -> R.string.error_getting_data
            },
            null,
        )
        return if (isRetryable && info.buttonId == null) info.copy(buttonId = R.string.retry) else info
    }
}

package app.contracts

import errors.ErrorInfo
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import java.io.IOException
import java.net.SocketTimeoutException
import travel.ticketless.app.R

/**
 * The error state a contract's screen shows for [error]: a timeout, a failed connection, or any
 * other failure to get the data. [showRetry] adds the retry button.
 */
fun BaseContract.errorState(error: Throwable?, showRetry: Boolean = false): ErrorInfo {
    val bodyId = when (error) {
        is SocketTimeoutException -> R.string.error_timeout
        is NetworkErrorException.Response -> R.string.error_getting_data
        is IOException -> R.string.error_cannot_do_no_internet
        else -> R.string.error_getting_data
    }
    return ErrorInfo(R.drawable.ic_error_general, null, bodyId, if (showRetry) R.string.retry else null)
}

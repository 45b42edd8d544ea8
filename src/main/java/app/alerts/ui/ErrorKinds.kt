package app.alerts.ui

import app.billing.ErrorInfoProvider
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import co.zenbevo.android.lib.networking.error.isNetworkError
import errors.ErrorInfo
import java.net.HttpURLConnection
import travel.ticketless.app.R

/** The call never reached the server (no connection, timeout, ...). */
fun Throwable.isOfflineError(): Boolean = isNetworkError()

/** The server failed the call (HTTP 5xx), so the same call may succeed later. */
fun Throwable.isRetryableError(): Boolean = this is NetworkErrorException.Response && statusCode >= 500

/** The server is unavailable (HTTP 503). */
fun Throwable.isUnavailableError(): Boolean =
    this is NetworkErrorException.Response && statusCode == HttpURLConnection.HTTP_UNAVAILABLE

/** What to show for [e]; the generic purchase message when the provider has nothing for it. */
fun ErrorInfoProvider.reportError(e: Throwable?): ErrorInfo =
    toErrorDisplay(e) ?: ErrorInfo(R.drawable.ic_credit_card, null, R.string.purchase_error_details_generic, null)

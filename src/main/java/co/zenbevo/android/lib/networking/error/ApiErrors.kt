@file:JvmName("ApiErrors")

package co.zenbevo.android.lib.networking.error

/** True when [throwable] is an error response whose body carries the error [code]. */
fun hasErrorCode(code: String, throwable: Throwable): Boolean =
    throwable is NetworkErrorException.Response && throwable.response?.code == code

/** True when the call never got an answer from the server (no connection, timeout, ...). */
fun Throwable.isNetworkError(): Boolean =
    this is java.io.IOException && this !is NetworkErrorException.Response

/** True when the server refused the call for want of a signed-in user (HTTP 401). */
fun Throwable.isAuthenticationError(): Boolean =
    this is NetworkErrorException.Response && statusCode == java.net.HttpURLConnection.HTTP_UNAUTHORIZED

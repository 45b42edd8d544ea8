package co.zenbevo.android.lib.networking.error

/** True when the request never reached the server (no connection), rather than being refused. */
fun NetworkErrorException.isNoConnection(): Boolean = this is NetworkErrorException.Connection

object NetworkErrors {
    /** True when the server answered that it has no data for what was asked (HTTP 404). */
    fun isNoDataError(error: Throwable): Boolean =
        error is NetworkErrorException.Response && error.statusCode == java.net.HttpURLConnection.HTTP_NOT_FOUND
}

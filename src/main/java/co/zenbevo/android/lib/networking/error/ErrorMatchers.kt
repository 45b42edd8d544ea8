package co.zenbevo.android.lib.networking.error

import java.net.HttpURLConnection

object ErrorMatchers {
    /** True when the server (or a gateway before it) answered that the call timed out (HTTP 408 or 504). */
    fun isTimeout(throwable: Throwable): Boolean =
        throwable is NetworkErrorException.Response &&
            (throwable.statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT || throwable.statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT)
}

package extensions

import co.zenbevo.android.lib.networking.error.NetworkErrorException

/**
 * The "reason" analytics logs for a failure: "network" when the connection failed, the error code
 * of the server's answer where it has one (else "http_" and its status), otherwise "general".
 */
fun Throwable.errorReason(): String = when (this) {
    is NetworkErrorException.Connection -> "network"
    is NetworkErrorException.Response -> response?.code ?: "http_$statusCode"
    else -> "general"
}

package co.zenbevo.android.lib.networking.error

object NetworkErrorUtils {
    /** A server-side failure (status 5xx) is worth a crash report; client errors are not. */
    fun isReportable(error: NetworkErrorException.Response): Boolean = error.statusCode in 500..599
}

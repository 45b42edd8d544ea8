/*
 * Exception whose message holds a server response's URL, code and body, with an extra stack frame
 * naming the request path.
 */
package co.zenbevo.android.lib.firebase_utx.crashlytics

import app.network.report.ErrorReportingInterceptor as NetworkErrorReporterInterceptor

class ServerErrorReportException(
    val config: NetworkErrorReporterInterceptor,
    val code: Int,
    val url: String,
    val response: String
) : Exception() {

    override val message: String
        get() = "url=${url}, code=${code}, response=${response}"

    /**
     * Prepends a frame reusing the first frame's class and file, with the query-stripped,
     * transformed URL as method name; an empty trace is returned unchanged.
     */
    override fun getStackTrace(): Array<StackTraceElement> {
        val current = super.getStackTrace()
        val origin = current.getOrNull(0)
        return if (origin != null) {
            arrayOf(
                StackTraceElement(
                    origin.className,
                    config.reporter.transform(url.split('?')[0]),
                    origin.fileName,
                    -1
                )
            ) + current
        } else current
    }
}

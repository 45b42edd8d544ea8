package app.network.report

import requests.Request

import app.config2.StopUrlMasker

import netlog.NetworkLogger

import logcore.LogSession
import logcore.LogTask

import app.networking.config.ApiServiceConfig

import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.firebase_utx.crashlytics.NetworkErrorReporterInterceptor.ServerErrorReportException
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import co.zenbevo.android.lib.networking.error.NetworkErrorUtils

import http.Headers
import http.HttpUrl
import http.Response

import interceptors.Chain

import travel.ticketless.app.client.TicketlessApplication

/**
 * [ApiServiceConfig] interceptor used to report issues with the API service.
 * An issue may be reported, for example, when the service responds with an error.
 */
class ErrorReportingInterceptor(
    private val context: TicketlessApplication,
    private val reporter: StopUrlMasker?,
) : ApiServiceConfig {

    override fun intercept(chain: Chain): Response {
        val request: Request = chain.request as Request
        try {
            // Successful responses pass through untouched; only a thrown failure reaches the
            // reporting below.
            return chain.proceed(request)
        } catch (t: Throwable) {
            // Only response errors judged reportable are logged and reported; every other
            // throwable is rethrown unchanged.
            if (t is NetworkErrorException.Response && NetworkErrorUtils.isReportable(t)) {
                // Log every request header except Authorization before reporting the error
                val headers = request.headers as Headers
                val arrayList = ArrayList<Pair<*, *>>()
                for (header in headers) {
                    val pair = header as Pair<*, *>
                    if (pair.first != "Authorization") {
                        arrayList.add(pair)
                    }
                }
                for (pair in arrayList) {
                    val message = "RequestHeader { " + pair.first + ": " + pair.second + " }"
                    val session: LogSession = NetworkLogger.getInstance().session
                    // Log time is in milliseconds relative to the logging session's start.
                    val elapsed = System.currentTimeMillis() - session.startTime
                    // Written on the session's background executor, so logging does not block the
                    // request thread.
                    session.backgroundWorker.executor.submit(LogTask(session, elapsed, message, 0))
                }
                CrashReporting.reportError(
                    context,
                    ServerErrorReportException(
                        this,
                        t.code,
                        (request.url as HttpUrl).url,
                        t.responseBody
                    ),
                    false
                )
            }
            // Always rethrown, so reporting never hides the failure from the caller.
            throw t
        }
    }

    companion object
}

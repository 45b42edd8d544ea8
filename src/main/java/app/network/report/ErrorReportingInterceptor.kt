package app.network.report

import okhttp3.Request

import app.config2.StopUrlMasker

import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.networking.config.ApiServiceConfig

import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.firebase_utx.crashlytics.ServerErrorReportException
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import co.zenbevo.android.lib.networking.error.NetworkErrorUtils

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor.Chain
import okhttp3.Response

import android.content.Context

/**
 * [ApiServiceConfig] interceptor used to report issues with the API service.
 * An issue may be reported, for example, when the service responds with an error.
 */
class ErrorReportingInterceptor(
    private val context: Context,
    val reporter: StopUrlMasker,
) : ApiServiceConfig {

    override fun intercept(chain: Chain): Response {
        val request: Request = chain.request()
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
                    // Crashlytics' log: written on its background worker, timed from its session's
                    // start, so logging does not block the request thread.
                    FirebaseCrashlytics.getInstance().log(message)
                }
                CrashReporting.reportError(
                    context,
                    ServerErrorReportException(
                        this,
                        t.statusCode,
                        (request.url as HttpUrl).toString(),
                        t.body.orEmpty()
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

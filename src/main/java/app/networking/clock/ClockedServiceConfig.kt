package app.networking.clock

import app.crash.CrashReporter
import app.networking.config.ApiServiceConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.time.Clock
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The internal API's service config: each request carries the device time of [clock] in its Date
 * header (HTTP lets a client send one) unless it has one already. [reporter] gives the
 * application's [CrashReporter] when a call is made (null outside the app); a call that fails with
 * anything but an I/O error (a fault of the app's own chain, which OkHttp would not catch) is
 * reported there, then rethrown.
 */
class ClockedServiceConfig(
    private val clock: Clock,
    private val reporter: () -> Any?,
) : ApiServiceConfig {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val dated = if (request.header("Date") == null) {
            request.newBuilder()
                .header("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(clock.withZone(ZoneOffset.UTC))))
                .build()
        } else {
            request
        }
        try {
            return chain.proceed(dated)
        } catch (e: IOException) {
            throw e
        } catch (e: RuntimeException) {
            (reporter() as? CrashReporter)?.reportCrash(e)
            throw e
        }
    }
}

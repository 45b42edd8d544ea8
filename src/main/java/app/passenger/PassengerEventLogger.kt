/*
 * Supplier that, when DEBUG logging is on, logs a fixed message for each processed passenger
 * event. The message is tagged with the worker class and with the method name and line number of
 * one frame from the current stack trace. It then returns p_2()'s result whether or not anything
 * was logged.
 */
package app.passenger

import diagnostics.StackTraces.currentStackTrace
import app.logging.LogMessage
import app.logging.Logger2
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.passenger_events.impl.ZenbeVoPassengerEventWorker
import J3.p_2
import io.reactivex.rxjava3.functions.Supplier
import java.util.Date

internal class PassengerEventLogger(
    private val worker: ZenbeVoPassengerEventWorker
) : Supplier<Any> {
    override fun get(): Any {
        if (Logger2.isEnabled(LogLevel.DEBUG)) {
            // The frame chosen is index 4, or the last frame when the trace is shorter. For
            // example, a 3-frame trace yields list[2] and a 10-frame trace yields list[4].
            val list = currentStackTrace("stackTrace")
            // Calling frame, or the outermost one when the trace is short
            val caller = when {
                // With an empty trace, the log records "n/a" and -1 as the method name and line.
                list.isEmpty() -> null
                list.size <= 4 -> list[list.size - 1]
                else -> list[4]
            }
            Logger2.log(
                LogMessage(
                    "=== Passenger event processed!",
                    LogLevel.DEBUG,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    ZenbeVoPassengerEventWorker::class.java,
                    caller?.methodName ?: "n/a",
                    caller?.lineNumber ?: -1
                )
            )
        }
        return p_2()
    }
}

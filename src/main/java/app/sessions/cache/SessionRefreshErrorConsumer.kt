/*
 * Handles a failed session refresh by logging the Throwable at warning level and then publishing
 * the model given at construction as a loading result with false as the last flag. The error
 * itself is not passed to publishState, so the published state carries the held model rather than
 * the failure.
 */
package app.sessions.cache

import app.alerts.ui.ClassUtils
import app.logging.LogMessage
import app.logging.Logger2
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsManager
import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import diagnostics.StackTraces
import io.reactivex.rxjava3.functions.Consumer
import app.result.BasketResult
import state.Outcome
import sessions.SessionSpec
import java.util.Date

internal class SessionRefreshErrorConsumer(
    val activity: ZenbeVoSessionsManager,
    val sessions: MutableMap<String, Outcome>,
    val model: SessionListModel,
    val spec: SessionSpec,
) : Consumer<Any> {
    override fun accept(value: Any) {
        // Only a Throwable is accepted; any other value throws ClassCastException.
        val e = value as Throwable
        val classUtils = ClassUtils
        val activity = activity
        val key = "Unable to refresh ${spec.type} session -> $e"
        val logLevel = LogLevel.WARNING
        Logger2.let { logger ->
            if (logger.isEnabled(logLevel)) {
                val stackTrace = StackTraces.capture("stackTrace")
                // Caller frame: index 4 when more than four frames exist, otherwise the last, or
                // none when the trace is empty; a missing frame logs n/a and -1.
                val stackTraceElement = when {
                    stackTrace.isEmpty() -> null
                    stackTrace.size <= 4 -> stackTrace.last()
                    else -> stackTrace[4]
                }
                val messageString = key.toString()
                val currentDateTime = Date()
                val threadId = Thread.currentThread().id
                val threadName = Thread.currentThread().name
                val methodName = stackTraceElement?.methodName ?: "n/a"
                val lineNumber = stackTraceElement?.lineNumber ?: -1
                val javaClass = classUtils.javaClassOf(activity)

                logger.log(
                    LogMessage(
                        messageString,
                        logLevel,
                        currentDateTime,
                        threadId,
                        threadName,
                        null,
                        null,
                        javaClass,
                        methodName,
                        lineNumber
                    )
                )
            }
        }
        // Runs whether or not warning logging is enabled, because it sits outside the logger
        // block.
        activity.publishState(
            sessions,
            BasketResult.AlertsLoading(model),
            spec.type,
            false
        )
    }
}

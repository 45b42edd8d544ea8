/*
 * Handles the outcome of a session refresh as an Rx consumer, with kind selecting which signal the
 * instance expects. A refreshed SessionListModel is logged at debug level and published as a
 * loading result with true as the last flag. A Throwable is logged as a warning and published as
 * an error state with false. Nothing is kept between calls: every path hands the constructor's
 * map, spec type and manager to publishState.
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

internal class SessionRefreshConsumer(
    val activity: ZenbeVoSessionsManager,
    val sessions: MutableMap<String, Outcome>,
    val spec: SessionSpec,
    val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        // Kind 1 expects a Throwable; 0 and every other value expect a SessionListModel and run
        // the same steps. The value is cast without a check, so pairing an instance with the wrong
        // signal throws ClassCastException.
        when (kind) {
            0 -> {
                val model = value as SessionListModel
                val classUtils = ClassUtils
                val activity = activity
                val key = "Refreshed ${spec.type} session -> $model"
                val logLevel = LogLevel.DEBUG
                // Everything in this block exists only for logging and is skipped unless debug is
                // enabled; publishState below still runs.
                Logger2.let { logger ->
                    if (logger.isEnabled(logLevel)) {
                        val stackTrace = StackTraces.capture("stackTrace")
                        // Frame choice: more than four frames gives index 4, one to four gives the
                        // last, none gives null. For 6 frames that is index 4; for 2 frames it is
                        // index 1.
                        val stackTraceElement = when {
                            stackTrace.isEmpty() -> null
                            stackTrace.size <= 4 -> stackTrace.last()
                            else -> stackTrace[4]
                        }
                        val messageString = key.toString()
                        val currentDateTime = Date()
                        val threadId = Thread.currentThread().id
                        val threadName = Thread.currentThread().name
                        // Without a frame the entry carries n/a and -1 rather than failing.
                        val methodName = stackTraceElement?.methodName ?: "n/a"
                        val lineNumber = stackTraceElement?.lineNumber ?: -1
                        // The logged class is resolved from the runtime activity instance, not
                        // fixed to ZenbeVoSessionsManager.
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
                // Publishes the new model as a loading result; true is passed here, while the
                // cache and error paths pass false.
                activity.publishState(
                    sessions,
                    BasketResult.AlertsLoading(model),
                    spec.type,
                    true
                )
            }
            1 -> {
                // Error path: the throwable enters the message through its toString and is logged
                // at warning level.
                val e = value as Throwable
                val classUtils = ClassUtils
                val activity = activity
                val key = "Unable to refresh ${spec.type} session -> $e"
                val logLevel = LogLevel.WARNING
                Logger2.let { logger ->
                    if (logger.isEnabled(logLevel)) {
                        // Same frame choice as the success path: index 4 beyond four frames,
                        // otherwise the last, or null when empty.
                        val stackTrace = StackTraces.capture("stackTrace")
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
                // Publishes an error state whose first argument is null and which holds only the
                // throwable, with false as the last flag, unlike SessionRefreshErrorConsumer,
                // which republishes its held model.
                activity.publishState(
                    sessions,
                    BasketResult.ErrorState(
                        null,
                        e
                    ),
                    spec.type,
                    false
                )
            }
            else -> {
                // Fallback for any kind other than 0 and 1; it repeats the kind 0 steps exactly,
                // including the true flag.
                val model = value as SessionListModel
                val classUtils = ClassUtils
                val activity = activity
                val key = "Refreshed ${spec.type} session -> $model"
                val logLevel = LogLevel.DEBUG
                Logger2.let { logger ->
                    if (logger.isEnabled(logLevel)) {
                        // Frame selection as above; StackTraces.capture is only called once debug
                        // logging is known to be on.
                        val stackTrace = StackTraces.capture("stackTrace")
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
                // Same publish as kind 0: the refreshed model wrapped as a loading result, with
                // flag true.
                activity.publishState(
                    sessions,
                    BasketResult.AlertsLoading(model),
                    spec.type,
                    true

                )

            }
        }
    }
}

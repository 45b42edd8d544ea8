/*
 * Runs as an Rx completion step that reports a session served from cache: it logs a debug line and
 * then publishes a loading result that wraps the held model through the sessions manager. All
 * inputs come from the constructor, so repeated runs pass the same arguments to publishState.
 */
package app.sessions.cache

import app.logging.LogMessage
import app.logging.Logger2
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsManager
import co.zenbevo.android.lib.sessions_api.models.SessionListModel
import diagnostics.StackTraces
import io.reactivex.rxjava3.functions.Action
import app.result.BasketResult
import state.Outcome
import sessions.SessionSpec
import java.util.Date

internal class SessionCacheAction(
    val activity: ZenbeVoSessionsManager,
    val sessions: MutableMap<String, Outcome>,
    val model: SessionListModel,
    val spec: SessionSpec,
) : Action {
    override fun run() {
        val sessionApi = activity
        val sessionMap = sessions
        val spec = spec
        val key = spec.type
        val logLevel = LogLevel.DEBUG
        // The log entry is only built when debug logging is enabled; the publish below happens
        // either way.
        Logger2.let { logger ->
            if (logger.isEnabled(logLevel)) {
                val stackTrace = StackTraces.capture("stackTrace")
                // Picks the caller frame: index 4 when there are more than four frames, the last
                // frame for one to four, none when the trace is empty. With 10 frames this gives
                // index 4; with 3 it gives index 2.
                val stackTraceElement = when {
                    stackTrace.isEmpty() -> null
                    stackTrace.size <= 4 -> stackTrace.last()
                    else -> stackTrace[4]
                }
                val messageString = "$key session found in cache".toString()
                val currentDateTime = Date()
                val threadId = Thread.currentThread().id
                val threadName = Thread.currentThread().name
                val methodName = stackTraceElement?.methodName ?: "n/a"
                val lineNumber = stackTraceElement?.lineNumber ?: -1
                // The source class is fixed to ZenbeVoSessionsManager rather than resolved through
                // ClassUtils.
                val javaClass = ZenbeVoSessionsManager::class.java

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
        // Passes false as the last argument, unlike SessionRefreshConsumer's success paths, which
        // pass true after a fresh model arrives.
        sessionApi.publishState(
            sessionMap,
            BasketResult.AlertsLoading(model),
            spec.type,
            false
        )
    }

}

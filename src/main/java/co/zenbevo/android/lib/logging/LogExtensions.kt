package co.zenbevo.android.lib.logging

import app.logging.LogMessage
import app.logging.Logger2
import java.util.Date

/**
 * Logs the message of [message] for the receiver's class at [level]; the message and the stack are
 * evaluated only when the level is enabled. A Throwable result is logged as the exception.
 */
inline fun Any.log(level: LogLevel, message: () -> Any?) {
    if (Logger2.isEnabled(level)) {
        val stackTrace = Throwable().stackTrace
        val element = when {
            stackTrace.isEmpty() -> null
            else -> stackTrace[0]
        }
        val value = message()
        Logger2.log(
            LogMessage(
                value.toString(),
                level,
                Date(),
                Thread.currentThread().id,
                Thread.currentThread().name,
                value as? Throwable,
                null,
                this::class.java,
                element?.methodName ?: "n/a",
                element?.lineNumber ?: -1,
            ),
        )
    }
}

inline fun Any.logDebug(message: () -> Any?) = log(LogLevel.DEBUG, message)

inline fun Any.logi(message: () -> Any?) = log(LogLevel.INFO, message)

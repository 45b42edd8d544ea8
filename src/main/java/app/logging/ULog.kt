package app.logging

import co.zenbevo.android.lib.logging.LogLevel
import java.util.Date

/**
 * Short logging calls: each builds a [LogMessage] for [Logger2] when its level is enabled.
 */
object ULog {

    fun d(message: String, tag: String? = null) = log(LogLevel.DEBUG, message, null, tag)

    /** Logs [error] at ERROR with its message as the text. */
    fun e(error: Throwable, tag: String? = null) = log(LogLevel.ERROR, error.message ?: error.toString(), error, tag)

    private fun log(level: LogLevel, message: String, error: Throwable?, tag: String?) {
        if (!Logger2.isEnabled(level)) return
        val thread = Thread.currentThread()
        Logger2.log(LogMessage(message, level, Date(), thread.id, thread.name, error, tag, null, null, null))
    }
}

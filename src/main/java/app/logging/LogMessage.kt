/*
 * Immutable record of one log event: text, level, time, thread, optional error and optional source
 * location.
 */
package app.logging

import co.zenbevo.android.lib.logging.LogLevel
import java.util.Date

data class LogMessage(
    val message: String,
    val level: LogLevel,
    val timestamp: Date,
    val threadID: Long,
    val threadName: String?,
    val exception: Throwable?,
    val tag: String?,
    val clazz: Class<*>?,
    val method: String?,
    val line: Int?
)

package app.dispatch4

import diagnostics.StackTraces
import app.logging.LogMessage
import app.logging.Logger2
import co.zenbevo.android.lib.logging.LogLevel
import java.util.Date

// Inlined so the captured stack keeps the caller's frame depth; the entry is tagged with frame 4 (or the last one).
@Suppress("NOTHING_TO_INLINE")
internal inline fun logDebug(source: Class<*>, message: String) {
    val level = LogLevel.DEBUG
    if (Logger2.isLoggable(level)) {
        val elements = StackTraces.capture("stackTrace")
        // With no captured frames the entry logs "n/a" and line -1. With four or fewer, it uses
        // the last frame, so three frames give index 2.
        val element = if (elements.isEmpty()) {
            null
        } else if (elements.size <= 4) {
            elements[elements.size - 1]
        } else {
            elements[4]
        }
        val date = Date()
        val id = Thread.currentThread().id
        val name = Thread.currentThread().name
        val methodName = element?.methodName ?: "n/a"
        val line = element?.lineNumber ?: -1
        Logger2.log(LogMessage(message, level, date, id, name, null, null, source, methodName, line))
    }
}

package app.logging

import co.zenbevo.android.lib.logging.LogLevel
import com.google.firebase.crashlytics.FirebaseCrashlytics

object Logger2 {

    val sinks = LinkedHashSet<LoggingReceiver>()

    @JvmStatic
    fun isEnabled(level: LogLevel): Boolean {
        // The threshold is ERROR while any sink is registered, otherwise OFF.
        val minLevelEnabled = if (sinks.isNotEmpty()) LogLevel.ERROR else LogLevel.OFF
        return minLevelEnabled.priority <= level.priority
    }

    /** Same as [isEnabled]; some callers ask under this name. */
    @JvmStatic
    fun isLoggable(level: LogLevel): Boolean = isEnabled(level)

    @JvmStatic
    fun log(message: LogMessage) {
        // Create a copy because sinks may be added or removed while we iterate
        for (sink in sinks.toList()) {
            if (message.level.priority >= 6) {
                // The tag falls back to the class's simple name, so tag "Net" becomes "UTLog/Net".
                val tag = (message.tag ?: message.clazz?.simpleName)?.let { "UTLog/$it" } ?: "UTLog"
                FirebaseCrashlytics.getInstance().log("$tag: ${message.message}")
            }
        }
    }

    /** Logs [message] at DEBUG for [clazz]. */
    @JvmStatic
    fun debug(clazz: Class<*>, message: String) = logAt(LogLevel.DEBUG, clazz, message, null)

    /** Logs the message [message] builds at DEBUG (built only when DEBUG is on). */
    @JvmStatic
    fun debug(message: () -> String) {
        if (isEnabled(LogLevel.DEBUG)) logAt(LogLevel.DEBUG, null, message(), null)
    }

    /** Logs the message [message] builds at [minimumLoggingLevel] for [source] (an object, its Class or KClass); built only when that level is on. */
    @JvmStatic
    fun debug(source: Any, message: () -> String, minimumLoggingLevel: LogLevel = LogLevel.DEBUG) {
        if (!isEnabled(minimumLoggingLevel)) return
        val clazz = when (source) { is Class<*> -> source; is kotlin.reflect.KClass<*> -> source.java; else -> source.javaClass }
        logAt(minimumLoggingLevel, clazz, message(), null)
    }

    /** Logs [message] at DEBUG for [clazz]; short form the dialog manager uses. */
    @JvmStatic
    fun d(clazz: Class<*>, message: String) = logAt(LogLevel.DEBUG, clazz, message, null)

    /** Logs [message] at WARNING for [clazz]. */
    @JvmStatic
    fun w(clazz: Class<*>, message: String) = logAt(LogLevel.WARNING, clazz, message, null)

    /** Logs [message] and [error] at ERROR for [clazz]. */
    @JvmStatic
    fun error(clazz: Class<*>, message: String, error: Throwable?) = logAt(LogLevel.ERROR, clazz, message, error)

    /** Logs [error] at ERROR with the message [message] builds (built only when ERROR is on). */
    @JvmStatic
    fun e(error: Throwable?, message: () -> String) {
        if (isEnabled(LogLevel.ERROR)) logAt(LogLevel.ERROR, null, message(), error)
    }

    /** Logs [error] at ERROR with its own message. */
    @JvmStatic
    fun error(error: Throwable?) = logAt(LogLevel.ERROR, null, error?.message ?: "", error)

    /** Logs the message [message] builds at INFO for [T] (built only when INFO is on). */
    inline fun <reified T> i(message: () -> String) {
        if (isEnabled(LogLevel.INFO)) {
            val thread = Thread.currentThread()
            log(LogMessage(message(), LogLevel.INFO, java.util.Date(), thread.id, thread.name, null, null, T::class.java, null, null))
        }
    }

    private fun logAt(level: LogLevel, clazz: Class<*>?, message: String, error: Throwable?) {
        if (!isEnabled(level)) return
        val thread = Thread.currentThread()
        log(LogMessage(message, level, java.util.Date(), thread.id, thread.name, error, null, clazz, null, null))
    }
}

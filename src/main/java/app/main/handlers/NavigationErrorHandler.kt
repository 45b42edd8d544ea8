package app.main.handlers

import app.logging.LogMessage
import app.logging.Logger2
import co.zenbevo.android.lib.logging.LogLevel
import travel.ticketless.app.navigation.TicketlessPelmeTorCoordinator
import java.util.Date

/**
 * Used as a (Throwable) -> Unit callback. The loading indicator is hidden on every call, even when
 * logging is off.
 */
class NavigationErrorHandler(
    private val navigator: TicketlessPelmeTorCoordinator,
    // Every kind is handled the same way.
    private val kind : Int,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        navigator.activity.hideLoading()
        val level = LogLevel.ERROR
        // The stack is captured only when ERROR is loggable, since collecting it is costly.
        if (Logger2.isLoggable(level)) {
            val stackTrace = Thread.currentThread().stackTrace
            // Picks the caller's frame, or the last one when the stack is short
            val element = when {
                stackTrace.isEmpty() -> null
                stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                else -> stackTrace[4]
            }
            // The entry is attributed to TicketlessPelmeTorCoordinator with the picked frame's
            // method. Without a frame it falls back to "n/a" and line -1.
            Logger2.log(
                LogMessage(
                    error.toString(),
                    level,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    TicketlessPelmeTorCoordinator::class.java,
                    element?.methodName ?: "n/a",
                    element?.lineNumber ?: -1
                )
            )
        }
    }
}

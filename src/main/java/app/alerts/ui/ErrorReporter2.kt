package app.alerts.ui

/** Throws the precondition failures of the layout and drawing code. */
object ErrorReporter2 {
    /** A failed check: IllegalStateException with [message]. */
    @JvmStatic
    fun throwCheckError(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun throwStateError(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

    /** A bad argument: IllegalArgumentException with [message]. */
    @JvmStatic
    fun report(message: String): Nothing = throw IllegalArgumentException(message)
}

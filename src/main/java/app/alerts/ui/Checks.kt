package app.alerts.ui

object Checks {
    /** Throws NoSuchElementException with [message]. */
    fun fail(message: String): Nothing = throw NoSuchElementException(message)
}

package app.alerts2

import app.logging.Logger2

/** Logs an error of the repository's work that nothing else handles (type 0: an alert notification payload). */
class AlertErrorHandler(
    val repository: AlertRepository,
    val type: Int
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        when (type) {
            0 -> Logger2.error(AlertRepository::class.java, "Could not take in the alert notification payload", error)
            else -> Logger2.error(AlertRepository::class.java, "Alerts error", error)
        }
    }
}

package alertsapi

import io.reactivex.rxjava3.core.Completable

/** Changes to the stored alerts (app.alerts2.AlertRepository). */
interface AlertsStore {
    /** Takes in the alert a notification payload (JSON text) carries. */
    fun dismiss(payload: String?)

    /** Shows every dismissed alert again. */
    fun cleanup(): Completable

    /** Dismisses the alerts with these ids. */
    fun flush(collection: Collection<String>): Completable
}

package co.zenbevo.android.lib.alerts.models

import kotlinx.serialization.Serializable

/**
 * Payload for a push notification regarding an alert
 *
 * @param alert the alert
 */
@Serializable
class AlertNotificationPayload(val alert: AlertModel? = null) {

    /**
     * Two payloads are equal exactly when their alerts are equal, matching hashCode.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is AlertNotificationPayload) return false

        if (alert != o.alert) return false

        return true
    }

    override fun hashCode(): Int {
        // A null alert hashes to 0, so all empty payloads share one hash.
        return alert?.hashCode() ?: 0
    }

    override fun toString() = "AlertNotificationPayload(alert=$alert)"
}

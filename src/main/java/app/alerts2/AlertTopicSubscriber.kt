/*
 * Provides two Function steps for AlertRepository chains, picked by type. One fans out topic
 * subscriptions and then passes the type list on; the other turns a notification payload into a
 * match against stored alerts.
 */
package app.alerts2

import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertNotificationPayload
import co.zenbevo.android.lib.alerts.models.AlertType
import co.zenbevo.android.lib.alerts.models.AlertTypeModel
import co.zenbevo.android.lib.notifications.impl.ZenbeVoNotificationsManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Type 0 subscribes to the notification topic of every alert type; any other type
 * matches the alert carried by a notification payload.
 */
class AlertTopicSubscriber<R : Any>(
    val repository: AlertRepository,
    val type: Int
) : Function<Any, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): R {
        return when (type) {
            0 -> {
                val alertTypes = value as List<AlertTypeModel>
                // Completable.merge runs the subscriptions together and fails if any fails. An
                // empty list completes at once, so the types still pass through.
                alertTypes.map { t -> (repository.notifications as ZenbeVoNotificationsManager).subscribeToTopic(t.topic) }
                    .let { Completable.merge(it) }
                    .andThen(Single.just(alertTypes))
            }
            else -> (value as AlertNotificationPayload).alert
                ?.takeIf { it.type != AlertType.Unknown }
                ?.let { alert -> repository.matchAlerts(listOf(alert), false) }
                ?: Single.error<List<AlertModel>>(NullPointerException("no alert in payload"))
        } as R
    }
}

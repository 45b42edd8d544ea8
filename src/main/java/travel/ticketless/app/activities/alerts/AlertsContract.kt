/*
 * Groups the alert screen's models as nested classes. Alert is a Parcelize data class, so it can
 * be passed through intents and bundles. The start and end times, title, body and url may each be
 * null, while id, priority and routes are always present.
 */
package travel.ticketless.app.activities.alerts

import android.os.Parcelable
import co.zenbevo.android.lib.alerts.models.AlertPriority
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

class AlertsContract {

    class Model {

        /**
         * The model representing an alert
         */
        @Parcelize
        data class Alert(
                val id: String,
                val startTime: ZonedDateTime?,
                val endTime: ZonedDateTime?,
                val title: String?,
                val priority: AlertPriority,
                val body: String?,
                val url: String?,
                val routes: List<String>
        ) : Parcelable
    }
}

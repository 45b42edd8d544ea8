package app.util2

import app.settings.AppSettings
import app.settings.expiryMinutes
import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import java.time.ZonedDateTime

/** Checks on reservations as the reservations list splits them. */
object ReservationChecks {
    /**
     * A reservation is current until its trip ended more than the client's expiryMinutes before
     * [referenceTime].
     */
    @JvmStatic
    fun isCurrent(reservation: ReservationModel, client: AppSettings, referenceTime: ZonedDateTime): Boolean =
        reservation.scheduledTripEndTime.plusMinutes(client.expiryMinutes.toLong()).isAfter(referenceTime)
}

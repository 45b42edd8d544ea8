package co.zenbevo.android.lib.trips.models

import app.serial.ZonedDateTimeSerializer
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * @property journeyNode The place (stop, location or place), when known.
 * @property time When the trip was there.
 */
@Serializable
public data class PassengerTripNodeModel(
    public val journeyNode: JourneyNodeModel? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val time: ZonedDateTime
)

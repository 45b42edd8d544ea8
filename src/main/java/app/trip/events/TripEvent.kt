package app.trip.events

import co.zenbevo.android.lib.location.GPSLocationModel
import java.time.ZonedDateTime

/** A trip's start or end, as TripEventConverter stores and reads it. */
sealed class TripEvent {
    abstract val location: GPSLocationModel?
    abstract val token: String?
    abstract val tag: String?
    abstract val timestamp: ZonedDateTime
    abstract val metadata: Map<String, Any>
    abstract val probability: Double
}

/** [tracking]: whether the trip is being recorded from this start. */
data class StartEvent(
    override val location: GPSLocationModel?,
    override val token: String?,
    override val tag: String?,
    override val timestamp: ZonedDateTime,
    override val metadata: Map<String, Any>,
    override val probability: Double,
    val tracking: Boolean,
) : TripEvent()

data class EndEvent(
    override val location: GPSLocationModel?,
    override val token: String?,
    override val tag: String?,
    override val timestamp: ZonedDateTime,
    override val metadata: Map<String, Any>,
    override val probability: Double,
) : TripEvent()

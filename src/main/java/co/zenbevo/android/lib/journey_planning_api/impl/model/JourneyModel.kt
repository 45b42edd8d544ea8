/*
 * Represents one journey as its departure and arrival times plus its list of segments.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * Both times go through ZonedDateTimeSerializer because kotlinx.serialization has no built-in
 * serializer for ZonedDateTime.
 */
@Serializable
@Parcelize
data class JourneyModel(
    @Serializable(with = ZonedDateTimeSerializer::class)
    val arrivalTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val departureTime: ZonedDateTime,
    val segments: List<JourneySegmentModel>,
) : Parcelable

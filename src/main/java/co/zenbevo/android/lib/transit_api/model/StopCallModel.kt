package co.zenbevo.android.lib.transit_api.model

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serial.ZonedDateTimeSerializer

/**
 * The JSON key "isRTI" maps to isRti; stopId, stopName and isRTI must be present, while expected
 * and stop may be absent, as may isTimingPoint (false) and arriveTime.
 */
@Serializable
@Parcelize
data class StopCallModel(
    val stopId: String,
    val stopName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val expected: ZonedDateTime? = null,
    @SerialName("isRTI")
    val isRti: Boolean,
    val stop: TransitStopModel? = null,
    val isTimingPoint: Boolean = false,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val arriveTime: ZonedDateTime? = null
) : Parcelable

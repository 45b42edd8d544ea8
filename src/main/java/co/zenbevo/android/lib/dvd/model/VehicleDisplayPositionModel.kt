package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Where a vehicle was seen and when (recordedAt is required); bearing, speed and accuracy only
 * when the feed gives them. Parcel order is the constructor order (ParcelCreator kind 10).
 */
@Serializable
@Parcelize
data class VehicleDisplayPositionModel(
    val latitude: Double,
    val longitude: Double,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val recordedAt: ZonedDateTime,
    val bearing: Double? = null,
    val speed: Double? = null,
    val accuracy: Double? = null,
) : Parcelable

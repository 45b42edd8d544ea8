package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import co.zenbevo.android.lib.networking.model.LinkModel
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One live vehicle as the vehicles API shows it. The parcel order is the constructor order
 * (ParcelCreator kind 8 reads it so). id, displayName, type and position are required; the other
 * fields may be missing from the JSON.
 */
@Serializable
@Parcelize
data class VehicleDisplayModel(
    val id: String,
    val name: String? = null,
    val lineName: String? = null,
    val type: VehicleDisplayType,
    val description: String? = null,
    val operatorName: String? = null,
    val displayName: String,
    val direction: VehicleDirectionModel? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val departureTime: ZonedDateTime? = null,
    val destination: String? = null,
    val origin: String? = null,
    val colour: String? = null,
    val textColour: String? = null,
    val operatorRef: String? = null,
    val position: VehicleDisplayPositionModel,
    val occupancy: VehicleDisplayOccupancyModel? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val updatedAt: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val expiresAt: ZonedDateTime? = null,
    val tripId: String? = null,
    val _links: List<LinkModel> = emptyList(),
) : Parcelable

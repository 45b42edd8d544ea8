package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** How full a vehicle is, when the feed knows (ParcelCreator kind 9). */
@Serializable
@Parcelize
data class VehicleDisplayOccupancyModel(
    val value: Double? = null,
) : Parcelable

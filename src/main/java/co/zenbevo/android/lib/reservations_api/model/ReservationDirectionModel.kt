package co.zenbevo.android.lib.reservations_api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** Which way along a reservable route a trip runs. */
@Serializable
@Parcelize
public enum class ReservationDirectionModel : Parcelable {
    Inbound,
    Outbound
}

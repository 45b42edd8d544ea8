package co.zenbevo.android.lib.reservations_api.model

import kotlinx.serialization.Serializable

/** The stops of a reservable route that take reservations. */
@Serializable
public data class ReservableStopListModel(
    public val stops: List<ReservableStopModel>
)

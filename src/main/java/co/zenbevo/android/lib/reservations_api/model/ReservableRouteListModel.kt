package co.zenbevo.android.lib.reservations_api.model

import kotlinx.serialization.Serializable

/** The routes that take reservations. */
@Serializable
public data class ReservableRouteListModel(
    public val routes: List<ReservableRouteModel>
)

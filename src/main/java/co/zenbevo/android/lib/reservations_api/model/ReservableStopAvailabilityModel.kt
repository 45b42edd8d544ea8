package co.zenbevo.android.lib.reservations_api.model

import kotlinx.serialization.Serializable

/**
 * The stops of a route in one direction and whether a reservation can start at each (or, asked from a boarding stop,
 * end there) (ReservationsApi.fetchAvailability); the stop pickers read them as a [ReservableStopListModel].
 */
@Serializable
public data class ReservableStopAvailabilityModel(
    public val stops: List<ReservableStopModel>
)

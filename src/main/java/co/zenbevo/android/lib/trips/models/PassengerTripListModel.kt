package co.zenbevo.android.lib.trips.models

import kotlinx.serialization.Serializable

/** One page of the passenger's trips, as the trips API returns it. */
@Serializable
public data class PassengerTripListModel(public val trips: List<PassengerTripModel> = emptyList())

package co.zenbevo.android.lib.reservations_api.model

import kotlinx.serialization.Serializable

/**
 * The trips quoted for reserving a route's stops on a day for the given passengers (ReservationsApi.fetchQuote): each
 * with its seats still free and whether it takes the reservation; the trip pickers list [trips].
 */
@Serializable
public data class ReservationQuoteResultModel(
    public val trips: List<ReservableTripModel>
)

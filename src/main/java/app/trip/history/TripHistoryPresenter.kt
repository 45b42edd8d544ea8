package app.trip.history

import co.zenbevo.android.lib.trips.models.PassengerTripModel

/**
 * What the trip history screen asks of its activity (TripHistoryFragment and the trip history
 * composables): opening a trip, finding a ticket, and adding or managing the cards trips are
 * taken with.
 */
interface TripHistoryPresenter {
    fun onTripSelected(trip: PassengerTripModel)

    fun findTicket()

    fun onAddCard()

    fun onManageCards()
}

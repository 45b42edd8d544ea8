package travel.ticketless.app.activities.triphistory.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.zenbevo.android.lib.trips.models.PassengerTripModel

/**
 * A trip history row by index: the trip's card, whose More menu hands its entries to [onAction] and whose tap goes
 * to [onSelect]. A function rather than a class: the compose compiler gives a class that implements a composable
 * function type no bridge that lazy lists can call.
 */
fun TripHistoryItems3(
    trips: List<Any?>,
    tripFilters: List<Any>,
    onAction: (Any?, Any?) -> Unit,
    onSelect: (Any?) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val trip = trips[index] as PassengerTripModel
    TripHistoryCard(trip, true, onAction) { onSelect(trip) }
}

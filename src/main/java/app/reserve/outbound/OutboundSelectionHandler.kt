/*
 * Carries out one of two outcomes of the outbound trip screen, chosen by the kind given at
 * construction. With kind 0, the input is a pair of the trips request and the chosen trip. A
 * request with a return leg goes on to inbound selection; any other request goes straight to
 * confirmation with the request's passengers. Any other kind treats the input as a date range and
 * hands it to the fragment to build its date tabs.
 */
package app.reserve.outbound

import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel

import androidx.navigation.Navigation

import app.main.handlers.DataCollectionBinding as AppNavigator

import kotlin.Pair

import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.TripsRequest
import travel.ticketless.app.activities.reserve.trips.TripDateRange
import travel.ticketless.app.activities.reserve.trips.outbound.SelectOutboundFragment

class OutboundSelectionHandler(private val fragment: SelectOutboundFragment, private val kind: Int):
    (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                (input as Pair<TripsRequest, ReservableTripModel>).run {
                    // A non-null returning field marks a round trip, so an inbound leg must still
                    // be chosen.
                    if (first.returning != null) {
                        val navigator = fragment.coordinator as AppNavigator
                        Navigation.findNavController(
                            navigator.activity,
                            R.id.host
                        ).let {
                            // Navigation happens only while the outbound screen is still the
                            // current destination. If the user has already moved on, let yields
                            // null and a repeated call is dropped.
                            if (it.currentDestination?.id == R.id.select_outbound_fragment) it else null
                        }?.navigate(ShowSelectInbound(first, second))
                    } else {
                        val navigator = fragment.coordinator as AppNavigator
                        val passengers = first.passengers
                        Navigation.findNavController(
                            navigator.activity,
                            R.id.host
                        ).let {
                            if (it.currentDestination?.id == R.id.select_outbound_fragment) it else null
                        }?.navigate(ShowConfirmation(passengers.toTypedArray(), second))
                    }
                }
                Unit
            }
            else -> {
                val range = input as TripDateRange
                fragment.populateDateTabs(range)
                Unit
            }
        }
    }
}

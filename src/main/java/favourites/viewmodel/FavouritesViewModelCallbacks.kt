/*
 * Turns stream values into view model state by kind. Kind 0 posts the signed-in flag, 1 posts the
 * list Outcome, and 2 wraps a location fix in Optional and pushes it to locationSubject. Any other
 * kind formats p1 into a route header string.
 */
package favourites.viewmodel

import app.util2.WireParser

import co.zenbevo.android.lib.location.GPSLocationModel

import kotlin.Unit

import outcome.Outcome

import java.util.Optional

import travel.ticketless.app.R

class FavouritesViewModelCallbacks(private val viewModel: FavouritesViewModel, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                viewModel.signedInState.postValue(p1 as Boolean)
                Unit
            }
            1 -> {
                viewModel.stopsState.postValue(p1 as Outcome<*>)
                Unit
            }
            2 -> {
                viewModel.locationSubject.onNext(Optional.of(p1 as GPSLocationModel))
                Unit
            }
            else -> {
                // This is the only branch that returns something other than Unit.
                WireParser.applicationOf(viewModel).getString(R.string.alerts_header_route, p1 as String)
            }
        }
    }
}

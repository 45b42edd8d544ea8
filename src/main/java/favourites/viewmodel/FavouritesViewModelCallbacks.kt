package favourites.viewmodel

import app.util2.WireParser

import co.zenbevo.android.lib.location.GPSLocationModel

import common.UnitValue

import outcome.Outcome

import java.util.Optional

import travel.ticketless.app.R

/**
 * kind picks the action. 0 posts the signed-in flag, 1 posts the list state, 2 pushes a GPS
 * location, and any other value formats a string.
 */
class FavouritesViewModelCallbacks(private val viewModel: FavouritesViewModel, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // postValue can be called from any thread. Each cast throws if the argument has a
                // different type.
                viewModel.signedInState.postValue(p1 as Boolean)
                UnitValue
            }
            1 -> {
                viewModel.stopsState.postValue(p1 as Outcome)
                UnitValue
            }
            2 -> {
                viewModel.locationSubject.onNext(Optional.of(p1 as GPSLocationModel))
                UnitValue
            }
            else -> {
                // This is the only branch that returns something other than UnitValue.
                WireParser.applicationOf(viewModel).getString(R.string.alerts_header_route, p1 as String)
            }
        }
    }
}

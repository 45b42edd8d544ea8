/*
 * Defines what the favourites screen needs from its view model: LiveData holders for signed-in and
 * list state, saving a location favourite by LocationType, lifecycle-bound location updates and an
 * online switch.
 */
package favourites.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import co.zenbevo.android.lib.location.LocationModel

import outcome.Outcome

import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType

abstract class BaseFavouritesViewModel(app: Application) : AndroidViewModel(app) {

    abstract fun getSignedInState(): MutableLiveData<Boolean>

    abstract fun getStopsState(): MutableLiveData<Outcome<*>>

    abstract fun addLocationFavourite(model: LocationModel, type: LocationType)

    abstract fun startLocationUpdates(owner: LifecycleOwner)

    abstract fun setOnline(online: Boolean)
}

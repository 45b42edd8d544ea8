/*
 * Holds the picker's current state in LiveData. selectLocation seeds it, falling back to Home and
 * to the settings' default coordinates and distance. updateDistance swaps the map state but keeps
 * the type, and onConfirmLocation copies the current state into confirmedState. updateDistance and
 * onConfirmLocation do nothing until a state exists.
 */
package travel.ticketless.app.activities.locationSelection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.zenbevo.android.lib.location.LocationModel
import app.settings.AppSettingsProvider
import app.settings.defaultDistance
import app.settings.defaultLatitude
import app.settings.defaultLongitude
import location.viewmodel.LocationViewModel
import locationmap.MapState

class LocationSelectionViewModel(
	private val settings: AppSettingsProvider
) : LocationViewModel() {
	private val state = MutableLiveData<LocationSelectionContract.ViewState>()
	override fun getLocationState(): LiveData<LocationSelectionContract.ViewState> = state

	/** The state the confirm button last accepted (the location type and the map's centre), null before. */
	val confirmedState = MutableLiveData<LocationSelectionContract.ViewState>()

	fun onConfirmLocation() {
		// This uses setValue, so it must run on the main thread. Because state is written with
		// postValue, a value posted moments earlier may not be visible here yet.
		state.value?.let { confirmedState.value = it }
	}
	
	override fun updateDistance(location: LocationModel, distance: Float) {
		// For example, with state Work at A, updateDistance(B, 2f) posts Work with MapState(B,
		// 2f).
		state.value?.let {
			state.postValue(
				LocationSelectionContract.ViewState(
					it.locationType,
					MapState(location, distance)
				)
			)
		}
	}
	
	override fun selectLocation(
		location: LocationModel?,
		locationType: LocationSelectionContract.ViewState.LocationType?
	) {
		val newLocationType = locationType ?: LocationSelectionContract.ViewState.LocationType.Home
		val newLocation = location ?: LocationModel(settings.client.defaultLatitude(), settings.client.defaultLongitude())
		// The distance is reset to the default even when an initial location is supplied.
		val newDistance = settings.client.defaultDistance()
		val mapState = MapState(newLocation, newDistance)
		state.postValue(LocationSelectionContract.ViewState(newLocationType, mapState))
	}
}

/*
 * Reacts to map events for a MapFragment, with eventType choosing the action. Types 0 and 1 ignore
 * the value, type 2 expects a LocationModel, and any other type expects a MapQueryArea.
 */
package app.map.layers

import co.zenbevo.android.lib.location.LocationModel
import app.main.MainViewModel
import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

class MapFragmentConsumer(
    val owner: MapFragment,
    val eventType: Int,
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (eventType) {
            0 -> {
                owner.locateUser()
            }
            1 -> {
                val payload = (owner.viewModel as MapViewModel).savedTripsStore.loadPayload()
                // Nothing is requested when no saved payload exists.
                if (payload != null) {
                    owner.mapCoordinator.onStopCallsRequested(payload)
                }
            }
            2 -> {
                val locationModel = value as LocationModel
                val mainViewModel = owner.locationViewModel.value as MainViewModel
                mainViewModel.cachedLocation = locationModel
            }
            else -> {
                // A value of the wrong type throws ClassCastException here, before the subject
                // receives anything.
                val mapArea = value as MapQueryArea
                (owner.viewModel as MapViewModel).mapAreaSubject.onNext(mapArea)
            }
        }
    }
}

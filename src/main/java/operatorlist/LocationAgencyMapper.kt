/*
 * Maps the location permission state to a stream of list states. With permission, one location
 * fetch is combined with the observed agencies and reduced to a nearest-first list; any fetch
 * error falls back to an empty location. Without permission, the stream emits LocationUnavailable
 * once.
 */
package operatorlist

import app.util2.ObservableCombiner
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext
import permissions.Allowed
import permissions.LocationPermissionState
import java.util.Optional

class LocationAgencyMapper(
    val viewModel: OperatorListViewModel
) : Function<LocationPermissionState, Observable<ListState>>{

    override fun apply(status: LocationPermissionState): Observable<ListState> {
        // Only the Allowed state fetches a location; every other permission state ends in
        // LocationUnavailable.
        return if(status is Allowed) {
            // Requires the ZenbeVoLocationManager implementation; any other LocationManager makes
            // this cast throw ClassCastException.
            val locationManager = viewModel.locationManager as ZenbeVoLocationManager
            val location = locationManager.fetch().map(LocationToOptional)
            // A failed location request continues with an empty location
            val fallback = Functions.justFunction<Throwable, SingleSource<Optional<GPSLocationModel>>>(EmptyLocationSource())
            ObservableCombiner.combineLatest(
                SingleResumeNext(location, fallback).toObservable(),
                viewModel.repository.observeAgencies(),
                AgencyLocationReducer(viewModel)
            )
        } else Observable.just<ListState>(LocationUnavailable)
    }
}

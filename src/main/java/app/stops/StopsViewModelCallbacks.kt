/*
 * A single function type that NearbyStopsViewModel creates once per pipeline step to feed its
 * subjects and LiveData. The label branch is the only one that returns a value, while every other
 * ordinal returns Unit.
 */
package app.stops

import app.result.BasketResult
import permissions.Allowed
import permissions.LocationPermissionState
import stopquery.CenterQuery
import co.zenbevo.android.lib.location.GPSLocationModel
import app.util2.WireParser
import travel.ticketless.app.R

// typeOrdinal: 0 permission states, 1 combined results, 2 throttled location updates,
// 3 raw location updates, any other value formats the "see more" label
class StopsViewModelCallbacks(val viewModel: NearbyStopsViewModel,val typeOrdinal:Int):(Any?)->Any? {
    override fun invoke(obj:Any?):Any? {
        when(typeOrdinal) {
            0 -> {
                val state=obj as LocationPermissionState
                // Any state other than Allowed publishes false.
                viewModel.permissionGranted.onNext(state is Allowed)
            }
            1 -> {
                // postValue may be called from any thread, as the Rx sources feeding this can emit
                // off the main thread.
                viewModel.resultLiveData.postValue(obj as BasketResult<StopsPayload>)
            }
            2 -> {
                val location=obj as GPSLocationModel
                val viewModel2=viewModel
                // For example, a fix at 52.0, 4.3 with a radius setting of 500 emits
                // CenterQuery(52.0, 4.3, 500.0), with the radius converted to Double.
                val stop=CenterQuery(location.latitude, location.longitude, viewModel2.settings.nearbyStopsRadiusMetres.toDouble())
                viewModel2.nearbyStopsRequests.stopsSubject.onNext(stop)
            }
            3 -> {
                viewModel.locationUpdates.onNext(obj as GPSLocationModel)
            }
            else -> {
                val locationString=obj as String
                val app=WireParser.applicationOf(viewModel)
                // The location string fills the single format argument of see_more_at_s.
                return app.getString(R.string.see_more_at_s,locationString)
            }
        }
        return Unit
    }
}

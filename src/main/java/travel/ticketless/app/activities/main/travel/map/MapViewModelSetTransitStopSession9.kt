/*
 * Posts each TransitStopsState to the held LiveData, so a state computed off the main thread
 * reaches observers there.
 */
package travel.ticketless.app.activities.main.travel.map

import androidx.lifecycle.MutableLiveData

private class MapViewModelSetTransitStopSession9(private val receiver: MutableLiveData<TransitStopsState>) : (TransitStopsState) -> Unit {
    override fun invoke(p1: TransitStopsState) {
        receiver.postValue(p1)
    }
}

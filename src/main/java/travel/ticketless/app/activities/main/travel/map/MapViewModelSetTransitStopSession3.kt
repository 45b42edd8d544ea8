/*
 * Posts each list to the held LiveData; with postValue only the latest pending value reaches
 * observers.
 */
package travel.ticketless.app.activities.main.travel.map

import androidx.lifecycle.MutableLiveData

private class MapViewModelSetTransitStopSession3(private val receiver: MutableLiveData<List<*>>) : (List<*>) -> Unit {
    override fun invoke(p1: List<*>) {
        receiver.postValue(p1)
    }
}

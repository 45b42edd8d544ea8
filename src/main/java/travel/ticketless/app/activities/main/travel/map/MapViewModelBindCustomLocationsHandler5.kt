/*
 * Forwards each list to the held LiveData via postValue, so background threads can call it.
 */
package travel.ticketless.app.activities.main.travel.map

import androidx.lifecycle.MutableLiveData

private class MapViewModelBindCustomLocationsHandler5(private val receiver: MutableLiveData<List<*>>) : (List<*>) -> Unit {
    override fun invoke(p1: List<*>) {
        receiver.postValue(p1)
    }
}

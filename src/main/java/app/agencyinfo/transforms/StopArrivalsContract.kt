/*
 * Declares the calls the arrivals screen makes on its view model: LiveData for items, messages,
 * events and the selected disruption, and commands for refresh, loading, time and dismissing route
 * alerts.
 */
package app.agencyinfo.transforms

import androidx.lifecycle.LiveData
import java.time.LocalDateTime

/** What the arrivals screen asks of its view model. */
interface StopArrivalsContract {
    fun dismissRouteAlerts(routeName: String)
    fun clearDismissedAlerts()
    fun dispose()
    fun getMessageLiveData(): LiveData<*>
    fun getStopDetails(): Any?
    fun refresh()
    fun setLoading(loading: Boolean)
    fun getItemsLiveData(): LiveData<*>
    fun getEvents(): LiveData<*>
    fun setSelectedTime(time: LocalDateTime)
    fun getSelectedDisruption(): LiveData<*>
    fun getSelectedTime(): LocalDateTime?
}

package app.agencyinfo.transforms

import androidx.lifecycle.LiveData
import app.infopanel.LocationItem
import java.time.LocalDateTime

/** Holds the map's selected item (a stop, place or vehicle); the map and arrivals view models are bound under it. */
interface ProductSelector {
    fun getSelectedItem(): LocationItem?

    fun setTime(time: LocalDateTime?)

    fun setArrival(routeName: String)

    fun addRecentRoute()

    fun setFilter(showClubs: Boolean)

    fun dispose()

    fun observePeopleFilter()

    fun setShowingExtraDetails(): LiveData<*>

    fun getPendingClubRoute(): LiveData<*>

    fun getStopFilter(): LocalDateTime

    fun getPanelDetails(): LiveData<*>

    fun getPanelError(): LiveData<*>
}

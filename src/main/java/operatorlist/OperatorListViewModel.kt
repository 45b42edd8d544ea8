/*
 * Holds the operator list's settings, agency repository and location manager, and turns agency
 * results into list states. Agencies lose the excluded id, may be narrowed by search text or
 * ordered by distance, and become rows with an optional divider and invite row.
 */
package operatorlist

import androidx.lifecycle.MutableLiveData
import app.settings.AppSettingsProvider as ClientConfigProvider
import app.settings.excludedAgencyId
import app.settings.isOperatorInviteEnabled
import app.agencies2.AgencyRepository
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import location.LocationManager
import app.result.BasketResult
import android.location.Location
import co.zenbevo.android.lib.location.GPSLocationModel
import java.util.ArrayList
import java.util.Optional

class OperatorListViewModel(
    val config: ClientConfigProvider,
    val repository: AgencyRepository,
    val locationManager: LocationManager
) : BaseViewModel() {

    /**
     * Owns the refresh subscriptions; onCleared disposes them.
     */
    val disposables = CompositeDisposable()

    val loading = MutableLiveData(false)
    /**
     * Holds the latest search text. It is empty by default, so subscribers get a value at once;
     * setSearchQuery feeds it.
     */
    val locationSubject = BehaviorSubject.createDefault<Optional<String>>(Optional.empty())

    /**
     * Drops only agencies whose id equals the configured excluded id, reading the settings on each
     * call; the order is kept.
     */
    fun filterAndSortAgencies(agencies: List<AgencyModel>) : List<AgencyModel> {
        return agencies.filterNot { agency -> agency.agencyId == config.currentSettings().excludedAgencyId() }
    }

    /** The agencies whose display name or name contains [query], ignoring case, in the order given. */
    fun filterAndSortAgencies(agencies: List<AgencyModel>, query: String): List<AgencyModel> =
        agencies.filter { agency -> (agency.displayName ?: agency.name).contains(query, ignoreCase = true) }

    /** The listed agencies nearest [location] first, by their centre; agencies without a centre come last. */
    fun filterAndSortAgencies(agencies: List<AgencyModel>, location: GPSLocationModel): List<AgencyModel> =
        filterAndSortAgencies(agencies).sortedBy { agency ->
            agency.centreLocation?.let { centre ->
                val results = FloatArray(1)
                // Distances are in metres. For example, centres 2 km and 500 m away, plus one
                // agency without a centre, sort as 500 m, then 2 km, then the centreless one,
                // since it scores Float.MAX_VALUE.
                Location.distanceBetween(location.latitude, location.longitude, centre.latitude, centre.longitude, results)
                results[0]
            } ?: Float.MAX_VALUE
        }

    /**
     * Loading keeps any items already known, and alert loading always shows details. An error
     * still shows the agencies the result holds, and gives ErrorState only when there are none.
     */
    fun toUiState(agencies: BasketResult<List<AgencyModel>>) : ListState {
        return when(agencies){
            is BasketResult.LoadingState -> {
                val operators = agencies.data?.let { op -> toOperatorItems(op) }
                LoadingState(operators)
            }
            is BasketResult.AlertsLoading -> {
                val operators = toOperatorItems(agencies.data)
                AgencyWithDetails(operators)
            }
            is BasketResult.ErrorState -> {
                if(agencies.data == null || agencies.data.isEmpty()) {
                    ErrorState(agencies.error)
                } else {
                    val operators = toOperatorItems(agencies.data)
                    AgencyWithDetails(operators)
                }
            }
        }
    }

    /**
     * With agencies present and invites enabled, three agencies yield five rows: three operators,
     * a divider, then the invite. An empty list gets no extra rows.
     */
    fun toOperatorItems(agencies: List<AgencyModel>): ArrayList<OperatorListItem> {
        val operators = agencies.map { agency -> OperatorItem(agency) }

        return if(operators.isNotEmpty() && config.currentSettings().isOperatorInviteEnabled()){
            ArrayList(operators + listOf(DividerItem(), OperatorInviteItem()))
        } else operators as ArrayList<OperatorListItem>
    }

    /**
     * Starts an agency refresh and keeps its subscription for disposal; each call adds another.
     */
    fun subscribeToLocation() {
        val operatorDisposable = repository.refreshAgencies()
            .subscribe()

        disposables.add(operatorDisposable)
    }

    /** Narrows the operators to the search text; empty or null text shows them all. */
    fun setSearchQuery(query: String?) {
        locationSubject.onNext(Optional.ofNullable(query?.takeIf { it.isNotEmpty() }))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object
}

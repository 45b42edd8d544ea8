package app.filter2

import android.content.Context
import app.util2.TicketlessPrefs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import travel.ticketless.app.usecase.transitFilters.TransitStopFilterType

/**
 * The transit stop filters from the app's preferences: every stop type is offered, and the types
 * the user switched off are stored under TRANSIT_FILTERS.
 */
class FilterRepositoryImpl(val context: Context) : FilterRepository {

    /** The offered filters and the switched-off ones, read together. */
    data class TransitFilters(
        val filters: List<TransitStopFilterType>,
        val selectedIds: List<TransitStopFilterType>
    )

    /** The switched-off filters: the stored ones, then each set a switch publishes (mapLayers.TransitFilterToggleHandler). */
    val filtersSubject: BehaviorSubject<List<TransitStopFilterType>> =
        BehaviorSubject.createDefault(TicketlessPrefs.loadTransitFilters(TicketlessPrefs.getPreferences(context)))

    /** The filters as stored, and again whenever a filter is switched. */
    val transitFilters: Observable<TransitFilters>
        get() = filtersSubject.map { TransitFilters(TransitStopFilterType.entries.toList(), it) }

    /** One toggle per offered filter, on unless it was switched off. */
    fun createFilterPreferences(
        filters: List<TransitStopFilterType>,
        selectedIds: List<TransitStopFilterType>
    ): List<StopFilter> = filters.map { StopFilter(it, it !in selectedIds) }
}

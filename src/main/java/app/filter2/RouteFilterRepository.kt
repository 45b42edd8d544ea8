package app.filter2

import android.content.Context
import app.util2.TicketlessPrefs
import io.reactivex.rxjava3.core.Observable
import travel.ticketless.app.usecase.transitFilters.TransitStopFilterType

/** The transit stop types the user switched off on the travel map, as the app's preferences hold them (TRANSIT_FILTERS). */
class RouteFilterRepository(private val context: Context) {
    /** The switched-off types, read afresh for each subscriber. */
    val routes: Observable<List<TransitStopFilterType>>
        get() = Observable.fromCallable { TicketlessPrefs.loadTransitFilters(TicketlessPrefs.getPreferences(context)) }
}

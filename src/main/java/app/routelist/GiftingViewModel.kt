package app.routelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The route list's view model as RouteListActivity and RouteListFragment see it (RouteListViewModel
 * registers this as its secondary type).
 */
abstract class GiftingViewModel : ViewModel() {

    /**
     * The list state to render: the routes outcome together with whether search is active.
     */
    abstract fun routeItems(): LiveData<RouteListViewState>

    abstract fun setAgencyId(agencyId: String)

    abstract fun setSearchActive(active: Boolean)

    /** The search box's text, which filters the routes; empty lists them all. */
    abstract fun onFilterTextChanged(text: String)
}

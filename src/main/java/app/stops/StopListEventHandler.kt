/*
 * Turns taps on nearby-stop rows and list UI events into navigation and view-model actions. When
 * the itinerary builder is shown, a tapped transit stop becomes a search selection for
 * MainActivity. From the itinerary planner, the handler presses back. Depending on the destination
 * reached, it then sets the stop as the journey's destination or origin and moves on. A retry
 * event re-sends the last stop query, and the permission event opens the app settings.
 */
package app.stops

import app.favourites.rows.LocatableBase
import app.favourites.rows.TransitStopItemAction
import app.lanveno.JourneyPanelViewModel
import app.main.handlers.MainNavigator
import app.util2.IntentLauncher
import app.util2.ViewUtils
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.search.nearbyStops.NearbyStopListFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import events.UiEvent

// typeOrdinal 0 handles list item events, any other value handles UI events
class StopListEventHandler(val fragment:NearbyStopListFragment,val typeOrdinal:Int):(Any?)->Unit {
    /**
     * Ordinal 0 expects a LocatableBase and other ordinals a UiEvent; any other type fails the
     * cast with ClassCastException.
     */
    override fun invoke(obj:Any?) {
        when(typeOrdinal) {
            0 -> {
                val item = obj as LocatableBase
                // Rows that are not TransitStopItemAction are ignored.
                if (item is TransitStopItemAction) {
                    val transitStopModel = item.model.transitStop
                    val navigator = fragment.navigator as MainNavigator
                    val currentID=navigator.mainNavController?.currentDestination?.id
                    // A null controller or destination gives a null id, which matches neither
                    // branch, so the tap does nothing.
                    if(currentID==R.id.itineraryBuilderFragment) {
                        val searchItemModel = SearchItemModel.TransitStop(transitStopModel)
                        (navigator.host as MainActivity).onSearchItemSelected(searchItemModel)
                    } else if(currentID==R.id.itineraryPlannerFragment) {
                        val mainActivity=navigator.activity
                        // Back is pressed before the id is read again, so the checks below test
                        // the destination reached after going back, not the planner.
                        ViewUtils.onBackPressed(mainActivity)
                        val provNavId=navigator.mainNavController?.currentDestination?.id
                        val customName=item.model.customName
                        // Destinations 2131362611 and 2131362612 take the stop as the journey
                        // destination, while 2131362608 and 2131362609 take it as the origin; any
                        // other destination leaves the journey unchanged.
                        if(provNavId==2131362611 || provNavId==2131362612) {
                            val suggestion=SelectNodeContract.NodeModel.TransitStop(transitStopModel, customName)
                            (navigator.journeyViewModel as JourneyPanelViewModel).setDestination(suggestion)
                            // The id is read again after setDestination. On 2131362611 the
                            // itinerary is shown only once an origin exists; otherwise the details
                            // panel opens.
                            val currentNavId=navigator.mainNavController?.currentDestination?.id
                            if(currentNavId==2131362611) {
                                if((navigator.journeyViewModel as JourneyPanelViewModel).hasOrigin()) {
                                    navigator.showItinerary()
                                } else {
                                    navigator.showDetailsPanel(false)
                                }
                            } else if(currentNavId==2131362612) {
                                navigator.popBackOrHome()
                            }
                        } else if(provNavId==2131362608 || provNavId==2131362609) {
                            val suggestion=SelectNodeContract.NodeModel.TransitStop(transitStopModel, customName)
                            (navigator.journeyViewModel as JourneyPanelViewModel).setOrigin(suggestion)
                            val currentNavId=navigator.mainNavController?.currentDestination?.id
                            // For the origin, 2131362608 goes straight to the itinerary and
                            // 2131362609 pops back, without checking the other end.
                            if(currentNavId==2131362608) {
                                navigator.showItinerary()
                            } else if(currentNavId==2131362609) {
                                navigator.popBackOrHome()
                            }
                        }
                    }
                }
            }
            else -> {
                val event = obj as UiEvent
                if(event==RetryEvent) {
                    // re-emit the last query so the nearby stops are requested again
                    val requests=fragment.viewModel.nearbyStopsRequests
                    // The value is null until a first query has been emitted, and retry then does
                    // nothing.
                    val lastQuery=requests.stopsSubject.value
                    if(lastQuery!=null) {
                        requests.stopsSubject.onNext(lastQuery)
                    }
                } else if(event==LocationPermissionEvent) {
                    // context is null while the fragment is detached, so settings open only when
                    // it is attached.
                    fragment.context?.let { IntentLauncher.openAppSettings(it) }
                } else {
                    // Any UiEvent besides the two above throws here.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

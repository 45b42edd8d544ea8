/*
 * Handles two kinds of callback for SearchHistoryFragment, chosen by the id given at construction.
 * Id 0 renders a SearchState into the history list, and any other id handles an action on a
 * history row. State updates fill the fragment's historyAdapter and switch between the list and an
 * error view that stands in for an empty history. A row action either deletes the item through the
 * fragment's searchViewModel or selects it. Selection then routes navigation through the
 * MainNavigator by the current destinations of its secondary and main nav controllers, setting the
 * journey origin or destination.
 */
package app.search.ui

import app.favourites.rows.HistoryItemAction
import app.favourites.rows.LocatableBase
import app.favourites.rows.RemoveAction
import app.lanveno.JourneyPanelViewModel
import app.main.handlers.MainNavigator
import app.search.state.SearchIdleState
import app.search.state.SearchState
import app.util.AdapterUtils
import app.util2.ViewUtils
import co.zenbevo.android.lib.analytics.AnalyticsModules
import travel.ticketless.app.activities.main.search.results.SearchHistoryFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import android.view.View

internal class SearchHistoryHandler(
    @JvmField val fragment: SearchHistoryFragment,
    @JvmField val id: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                // A null or non-idle state empties the adapter and hides the error view, but
                // leaves historyList visibility as it was.
                val state = p1 as SearchState?
                if (state is SearchIdleState) {
                    AdapterUtils.updateItems(fragment.historyAdapter, state.history)
                    // An empty history hides the list and shows the error view with only an icon
                    // and a message; the title and button are cleared to null.
                    if (state.history.isEmpty()) {
                        fragment.getBinding().historyList.setVisibility(View.GONE)
                        val errorView = fragment.getBinding().errorView
                        errorView.setIconDrawable(2131231080)
                        errorView.setErrorTitle(null)
                        errorView.setErrorMessage(fragment.getString(2132018658))
                        errorView.setButtonText(null)
                        errorView.setVisibility(View.VISIBLE)
                    } else {
                        fragment.getBinding().historyList.setVisibility(View.VISIBLE)
                        fragment.getBinding().errorView.setVisibility(View.GONE)
                    }
                } else {
                    AdapterUtils.updateItems(fragment.historyAdapter, emptyList())
                    fragment.getBinding().errorView.setVisibility(View.GONE)
                }
            }

            else -> {
                // The cast throws unless p1 is a LocatableBase; actions other than RemoveAction
                // and HistoryItemAction are ignored.
                val itemAction = p1 as LocatableBase
                if (itemAction is RemoveAction) {
                    fragment.searchViewModel.deleteHistoryItem(itemAction.model)
                } else if (itemAction is HistoryItemAction) {
                    val item = itemAction.model
                    val historyItem = item.historyItem
                    // Items without a location are skipped entirely: nothing is selected,
                    // navigated or logged.
                    if (historyItem.item.location != null) {
                        val searchViewModel = fragment.searchViewModel
                        val searchItem = historyItem.item
                        searchViewModel.selectSearchItem(searchItem)
                        // The clock is read after selection, and the time is passed to the
                        // navigator together with the item.
                        val now = fragment.clock.millis()
                        val dispatcher = fragment.mainNavigationHandler as MainNavigator
                        // Null-safe chain: a missing secondary nav controller or destination gives
                        // null, which matches neither id, so only the selection and the analytics
                        // event happen.
                        val secondaryScreenId = dispatcher.getSecondaryNavController()
                            ?.currentDestination
                            ?.id
                        // The secondary destination decides between handing the item to
                        // onSearchItemSelected and filling the journey panel directly.
                        if (secondaryScreenId == 2131363399) {
                            dispatcher.onSearchItemSelected(searchItem, now)
                        } else if (secondaryScreenId == 2131363400) {
                            val activity = dispatcher.activity
                            ViewUtils.hideKeyboard(activity)
                            val mainScreenId = dispatcher.getMainNavController()
                                ?.currentDestination
                                ?.id
                            val customName = item.customName
                            // Two pairs of main destinations decide the role: the first pair sets
                            // the journey destination and the second sets the origin; any other
                            // main destination sets neither.
                            if (mainScreenId == 2131362611 || mainScreenId == 2131362612) {
                                (activity.getJourneyViewModel() as JourneyPanelViewModel).setDestination(
                                    SelectNodeContract.NodeModel.SearchResult(searchItem, true, customName)
                                )
                                // The destination is read again after setDestination rather than
                                // reusing mainScreenId, so the branch follows the nav state at
                                // that moment.
                                val screenId = dispatcher.getMainNavController()
                                    ?.currentDestination
                                    ?.id
                                if (screenId == 2131362611) {
                                    val hasOrigin = (activity.getJourneyViewModel() as JourneyPanelViewModel).hasOrigin()
                                    // When an origin is already set, the itinerary is shown;
                                    // otherwise the details panel is shown with false.
                                    if (hasOrigin) {
                                        dispatcher.showItinerary()
                                    } else {
                                        dispatcher.showDetailsPanel(false)
                                    }
                                } else if (screenId == 2131362612) {
                                    dispatcher.popBackOrHome()
                                }
                            } else if (mainScreenId == 2131362608 || mainScreenId == 2131362609) {
                                (activity.getJourneyViewModel() as JourneyPanelViewModel).setOrigin(
                                    SelectNodeContract.NodeModel.SearchResult(searchItem, true, customName)
                                )
                                val screenId = dispatcher.getMainNavController()
                                    ?.currentDestination
                                    ?.id
                                // Unlike the destination path, the origin path does not check
                                // hasOrigin and goes straight to the itinerary.
                                if (screenId == 2131362608) {
                                    dispatcher.showItinerary()
                                } else if (screenId == 2131362609) {
                                    dispatcher.popBackOrHome()
                                }
                            }
                        }
                        // Logged for every history item with a location, whichever navigation
                        // branch ran or if none did.
                        AnalyticsModules.logEvent(fragment.getSession(), "search_history_item_tapped")
                    }
                }
            }
        }
    }
}

/*
 * Handles two callbacks of SearchResultsFragment, picked by the construction id. Id 0 reacts to a
 * tapped result row, and any other id renders a new SearchState. A tapped search item with a
 * location is selected in the searchViewModel and passed with the clock time to the MainNavigator,
 * while a route row opens its route; both log the same analytics event. State rendering logs the
 * state at DEBUG, then sets the visibility of resultsList, listErrorView and historyContainer for
 * cleared, error, idle and results states, filling or emptying resultsAdapter to match.
 */
package app.search.ui

import app.favourites.rows.LocatableBase
import app.favourites.rows.RouteAction
import app.favourites.rows.SearchItemAction
import app.favourites.rows.SearchResultsAdapter
import app.logging.LogMessage
import app.logging.Logger2
import app.main.handlers.MainNavigator
import app.search.state.SearchClearedState
import app.search.state.SearchErrorState
import app.search.state.SearchIdleState
import app.search.state.SearchResultsState
import app.search.state.SearchState
import app.ui.BindingCallback
import app.util.AdapterUtils
import app.alerts.ui.ClassUtils
import app.util2.ViewUtils
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.logging.LogLevel
import java.util.Date
import travel.ticketless.app.activities.main.search.results.SearchResultsFragment
import android.view.View

internal class SearchResultsHandler(
    @JvmField val fragment: SearchResultsFragment,
    @JvmField val id: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                // The cast throws unless p1 is a LocatableBase; any action other than
                // SearchItemAction or RouteAction is ignored.
                val itemAction = p1 as LocatableBase
                if (itemAction is SearchItemAction) {
                    val model = itemAction.model
                    // A search item without a location is dropped silently, with no selection,
                    // navigation or event.
                    if (model.searchItem.location != null) {
                        val searchViewModel = fragment.searchViewModel
                        val result = model.searchItem
                        searchViewModel.selectSearchItem(result)
                        val now = fragment.clock.millis()
                        (fragment.mainNavigationHandler as MainNavigator).onSearchItemSelected(result, now)
                        AnalyticsModules.logEvent(fragment.getSession(), "search_result_tapped")
                    }
                } else if (itemAction is RouteAction) {
                    // Route rows need no location check and log the same event name as search
                    // items.
                    val navigator = fragment.mainNavigationHandler
                    val model = itemAction.model
                    (navigator as MainNavigator).openRoute(model.route)
                    AnalyticsModules.logEvent(fragment.getSession(), "search_result_tapped")
                }
            }

            else -> {
                val state = p1 as SearchState?
                val tag = ClassUtils.classOf(fragment)
                val level = LogLevel.DEBUG
                // The stack capture runs only when DEBUG is loggable. It reports frame index 4, or
                // the last frame when there are four or fewer, so three frames give index 2 and an
                // empty stack gives "n/a" and -1.
                if (Logger2.isLoggable(level)) {
                    val elements = Throwable().stackTrace
                    val element = if (elements.isEmpty()) {
                        null
                    } else if (elements.size <= 4) {
                        elements[elements.size - 1]
                    } else {
                        elements[4]
                    }
                    // Built from the state's toString, so a null state prints as "null".
                    val message = "=== New Search state -> $state"
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber = element?.lineNumber ?: -1
                    Logger2.log(
                        LogMessage(
                            message, level, Date(), Thread.currentThread().id,
                            Thread.currentThread().name, null, null, tag, methodName, lineNumber
                        )
                    )
                }
                // A cleared state hides all three views without touching the adapter, so earlier
                // results stay in it while hidden.
                if (state is SearchClearedState) {
                    fragment.getBinding().resultsList.setVisibility(View.GONE)
                    fragment.getBinding().listErrorView.setVisibility(View.GONE)
                    fragment.getBinding().historyContainer.setVisibility(View.GONE)
                } else if (state is SearchErrorState) {
                    val binding = fragment.getBinding()
                    AdapterUtils.updateItems(fragment.resultsAdapter, emptyList())
                    binding.resultsList.setVisibility(View.GONE)
                    binding.historyContainer.setVisibility(View.GONE)
                    // The adapter is emptied and the list hidden first; the throwable then goes to
                    // the fragment's errorHandler, and its result is set on the error view.
                    val errorInfo = fragment.errorHandler.reportError(state.throwable)
                    val errorView = binding.listErrorView
                    errorView.set(errorInfo)
                    // Fades in only when the view is not yet visible, so a second error while the
                    // view is shown updates its content without another fade.
                    if (errorView.getVisibility() != View.VISIBLE) {
                        ViewUtils.fadeIn(errorView, 200L)
                    }
                } else if (state is SearchIdleState) {
                    val binding = fragment.getBinding()
                    // An idle state shows the history container and hides both the results list
                    // and the error view.
                    binding.historyContainer.setVisibility(View.VISIBLE)
                    AdapterUtils.updateItems(fragment.resultsAdapter, emptyList())
                    binding.resultsList.setVisibility(View.GONE)
                    binding.listErrorView.setVisibility(View.GONE)
                } else if (state is SearchResultsState) {
                    fragment.getBinding().historyContainer.setVisibility(View.GONE)
                    // Example: no items with showEmptyMessage true shows the empty notice, while
                    // no items with it false takes the else branch and shows an empty, visible
                    // list.
                    val shouldShowEmptyMessage = state.items.isEmpty() && state.showEmptyMessage
                    if (shouldShowEmptyMessage) {
                        // The empty case submits through SearchResultsAdapter.submitItems with a
                        // BindingCallback rather than AdapterUtils.updateItems; the cast throws if
                        // resultsAdapter is another type.
                        val binding = fragment.getBinding()
                        (fragment.resultsAdapter as SearchResultsAdapter).submitItems(
                            BindingCallback(25, binding),
                            emptyList(),
                        )
                        binding.resultsList.setVisibility(View.GONE)
                        val errorView = binding.listErrorView
                        // The error view is reused as the empty-results notice: the icon and
                        // message are set, and the title and button are cleared.
                        errorView.setIconDrawable(2131231208)
                        errorView.setErrorTitle(null)
                        errorView.setErrorMessage(fragment.getString(2132018661))
                        errorView.setButtonText(null)
                        if (errorView.getVisibility() != View.VISIBLE) {
                            ViewUtils.fadeIn(errorView, 200L)
                        }
                    } else {
                        val binding = fragment.getBinding()
                        // Non-empty results replace the adapter contents and show the list, hiding
                        // any earlier error or empty notice.
                        AdapterUtils.updateItems(fragment.resultsAdapter, state.items)
                        binding.listErrorView.setVisibility(View.GONE)
                        binding.resultsList.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }
}

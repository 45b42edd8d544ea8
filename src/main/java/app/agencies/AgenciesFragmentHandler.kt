/*
 * Routes one kind of fragment callback, picked by the integer given at construction, to the
 * matching action. Search text is pushed into the view model's query subject, and search toolbar
 * changes and row taps are logged as analytics events. An "about" tap also opens the agency info
 * screen, and pull-to-refresh starts a repository refresh whose subscription is owned by the view
 * model. Any other type renders an agencies state into the loading, list and error views. Each
 * instance casts its argument to the type its branch expects, so a payload of the wrong kind
 * throws ClassCastException.
 */
package app.agencies

import android.content.Intent
import android.text.Editable
import android.view.View
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.analytics.logEvent
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import app.contracts.errorState
import io.reactivex.rxjava3.kotlin.addTo
import app.main.handlers.MainNavigator
import optionals.toOptional
import app.result.BasketResult
import travel.ticketless.app.activities.agencyInfo.AgencyInfoActivity
import travel.ticketless.app.activities.main.agencies.AgenciesContract.Adapter.ClickType
import travel.ticketless.app.activities.main.agencies.AgenciesFragment
import travel.ticketless.app.ui.views.SearchToolbarView
import app.util2.IntentLauncher as IntentExtras
import app.util2.fadeOut

// type selects the callback: 0 search text, 1 search toolbar state, 2 row click,
// 3 pull-to-refresh, anything else the agency list state
class AgenciesFragmentHandler(
    val fragment: AgenciesFragment,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        val fragment = fragment

        when (type) {
            0 -> {
                val viewModel = fragment.viewModel as AgenciesViewModel
                // The text travels as an Optional, and the view model trims it before filtering,
                // so an empty or whitespace-only query keeps every agency.
                viewModel.searchQuerySubject.onNext((o as Editable?)?.toString().toOptional())
            }

            1 -> {
                val state = o as SearchToolbarView.State
                val analyticsHost = fragment.session
                // The event gets one parameter, the enum name of the new state, e.g. "EXPANDED".
                analyticsHost.track({ it["state"] = state.name }, "operators_search_state_changed")
            }

            2 -> {
                // The payload pairs the tapped agency (first) with the part of the row that was
                // tapped (second), and the second decides the action.
                val pair = o as Pair<*, *>
                when (pair.second as ClickType) {
                    ClickType.INFO -> {
                        val navigator = fragment.operatorsListener as MainNavigator
                        val agency = pair.first as AgencyModel
                        val activity = navigator.activity
                        val enterTransition: ActivityTransition = ActivityTransition.SlideUp
                        val exitTransition = ActivityTransition.SlideDown
                        val intent = Intent(activity, AgencyInfoActivity::class.java)
                        intent.putExtra("EXIT_TRANSITION_EXTRA", exitTransition)
                        IntentExtras.putAgencyId(intent, agency.agencyId)
                        intent.putExtra("AGENCY_HIDE_TICKETS_ACTION", false)
                        activity.startActivity(intent)
                        enterTransition.applyTransition(activity)
                        fragment.session.logEvent("operators_row_about_tapped")
                    }

                    // This branch only records the tap and opens nothing.
                    ClickType.TICKETS -> {
                        fragment.session.logEvent("operators_row_tickets_tapped")
                    }
                }
            }

            3 -> {
                val viewModel = fragment.viewModel as AgenciesViewModel
                // Adding the subscription to the view model's disposables lets onCleared dispose a
                // refresh that is still running.
                viewModel.agencySource.refreshAgencies()
                    .subscribe()
                    .addTo(viewModel.disposables)
            }

            else -> {
                val state = o as BasketResult.Outcome
                // Loading is judged only by the state's type, so a loading state that already
                // carries a list still shows the spinner over it.
                val isLoading = state is BasketResult.LoadingState<*>
                fragment.binding.run {
                    if (isLoading) {
                        this.loadingView.visibility = View.VISIBLE
                    } else {
                        this.loadingView.fadeOut()
                    }

                    // A non-empty list is always shown. A null list and an empty list take
                    // different paths below.
                    val data = state.dataOrNull() as List<AgencyModel>?
                    if (data != null && data.isNotEmpty()) {
                        fragment.adapter.setAgencies(data)
                        this.errorView.visibility = View.GONE
                        this.recyclerView.visibility = View.VISIBLE
                    } else {
                        // With no list, a loading state hides both list and error, AlertsLoading
                        // shows the empty state, and ErrorState shows a retryable error. Any other
                        // state leaves the views as they are.
                        if (data == null) {
                            if (isLoading) {
                                this.recyclerView.visibility = View.GONE
                                this.errorView.visibility = View.GONE
                            } else if (state is BasketResult.AlertsLoading<*>) {
                                fragment.showEmptyState()
                            } else if (state is BasketResult.ErrorState<*>) {
                                this.recyclerView.visibility = View.GONE
                                this.errorView.set(fragment.errorResolver.errorState(state.error, showRetry = true))
                                this.errorView.visibility = View.VISIBLE
                            }

                            // This skips the search-state check, which only applies to an empty
                            // list.
                            return@run
                        }

                        // An empty list usually means the filter removed everything. For example,
                        // the query "zzz" with the toolbar expanded shows the empty state, while a
                        // collapsed toolbar just hides the list.
                        when (fragment.binding.searchToolbar.getSearchState()) {
                            SearchToolbarView.State.COLLAPSED -> {
                                this.recyclerView.visibility = View.GONE
                                this.errorView.visibility = View.GONE
                            }

                            SearchToolbarView.State.EXPANDED -> {
                                fragment.showEmptyState()
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Pushes route-list state into the fragment's views when kind is 0, and passes a tapped row to the
 * presenter for any other kind. For kind 0 the value must be a RouteListViewState, and its
 * routeList outcome picks one of three layouts. Loading shows only the spinner. AlertsLoading
 * shows the rows or a no-matches message. ErrorState shows the error the navigator reports and
 * empties the adapter. For any other kind the value must be a LocatableBase, and a value of the
 * wrong type for its kind throws ClassCastException.
 */
package app.routelist

import android.view.View
import app.alerts.ui.setItems
import errors.ErrorInfo
import app.favourites.rows.LocatableBase
import app.favourites.rows.LocatableItem
import app.favourites.rows.RouteAction
import app.result.BasketResult.AlertsLoading
import app.result.BasketResult.ErrorState
import app.result.BasketResult.LoadingState
import travel.ticketless.app.R
import travel.ticketless.app.activities.routeList.RouteListFragment

class RouteListConsumer(
  val fragment: RouteListFragment, val kind: Int
) : (Any?) -> Unit {

  override fun invoke(value: Any?) {
    when (kind) {
      0 ->
        run {
          val it = value as RouteListViewState
          when (val routeList = it.routeList) {
            is LoadingState<*> -> {
              fragment.binding.errorView.visibility = View.GONE
              fragment.binding.loadingState.visibility = View.VISIBLE
              // Adapter items are left as they were here; only the visibility of the three views
              // changes.
              fragment.binding.recyclerView.visibility = View.GONE
            }
            is AlertsLoading<*> -> {
              val alerts = routeList.data as List<LocatableItem>
              fragment.binding.loadingState.visibility = View.GONE

              // No-matches appears only for an empty result under an active search: searchActive
              // true with 0 items shows the message, while searchActive false with 0 items shows
              // an empty, visible list.
              val filtered = it.searchActive && alerts.isEmpty()

              val adapter = fragment.adapter

              when {
                filtered -> {
                  fragment.binding.errorView.visibility = View.VISIBLE
                  fragment.binding.errorView.set(ErrorInfo(R.drawable.ic_no_matches, null, R.string.no_matches, null))
                  fragment.binding.recyclerView.visibility = View.GONE
                  adapter.setItems(listOf())
                }

                else -> {
                  fragment.binding.errorView.visibility = View.GONE
                  fragment.binding.recyclerView.visibility = View.VISIBLE
                }
              }
              adapter.setItems(alerts)
            }
            is ErrorState<*> -> {
              fragment.binding.loadingState.visibility = View.GONE
              fragment.binding.errorView.visibility = View.VISIBLE
              fragment.binding.recyclerView.visibility = View.GONE

              fragment.binding.errorView.set(
                fragment.navigator.reportError(
                  routeList.error
                )
              )

              fragment.adapter.setItems(listOf())
            }
          }
          Unit
        }

      else ->
        run {
          val it = value as LocatableBase
          // Only RouteAction rows select a route; any other LocatableBase is ignored.
          if (it is RouteAction) {
            fragment.presenter.onRouteSelected(it.model.route)
          }
          Unit
        }
    }
  }
}

/*
 * Maps route-list outcomes in an RxJava chain. For kind 0 a LoadingState is replaced by a new
 * LoadingState holding the list from the outcome currently in viewModel.selectedRoute, and any
 * other outcome passes through unchanged.
 */
package app.routelist

import app.callbacks3.DispatchingCallback
import app.result.BasketResult.LoadingState
import app.result.BasketResult.Outcome
import io.reactivex.rxjava3.functions.Function
import travel.ticketless.app.activities.routeList.RouteListViewModel

/**
 * kind 0 reshapes a list Outcome; any other kind hands t to viewModel.loadingState.map.
 */
class RouteListMapper(
  val viewModel: RouteListViewModel, val kind: Int
) : Function<Any, Any> {
  override fun apply(t: Any): Any {
    val transformed = when (kind) {
      0 -> {
        // If selectedRoute holds no value or no data, the new LoadingState carries an empty list.
        val routeList = t as Outcome
        when (routeList) {
          is LoadingState<*> -> {
            // Keep the previous data while loading
            val existing = viewModel.selectedRoute.value as Outcome?

            LoadingState((existing?.dataOrNull() as List<*>?).orEmpty())
          }
          else ->
            routeList
        }
      }
      else ->
        viewModel.loadingState.map(DispatchingCallback(11, t as Outcome))
    }
    return transformed
  }
}

/*
 * Screen state with an optional route, untyped arrivals, an optional selected stop and an
 * accessibility flag.
 */
package app.map

import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route

data class RouteInfoState(
  val route: Route?,
  val arrivals: List<*>,
  val selectedStop: SelectedStop?,
  val accessibilityModeEnabled: Boolean,
)

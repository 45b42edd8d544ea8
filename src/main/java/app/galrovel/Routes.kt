package app.galrovel

import errors.ErrorInfo

/**
 * The defaults give an idle, empty state with search off and no error.
 */
data class Routes(
  val busy: Boolean = false,
  val activeRoutes: List<RouteWithAlerts> = emptyList(),
  val otherRoutes: List<RouteWithAlerts> = emptyList(),
  val searchEnabled: Boolean = false,
  val error: ErrorInfo? = null
  ) {

  /**
   * The routes whose line name contains [filter] (all when null), those with alerts first by
   * priority; search counts as on while a filter is set.
   */
  constructor(isRefreshing: Boolean, routes: List<RouteWithAlerts>, filter: String?) : this(
    busy = isRefreshing,
    activeRoutes = routes.matching(filter).filter { it.alerts.isNotEmpty() }
      .sortedWith(RouteAlertPriorityComparator.PRIORITY_ORDER),
    otherRoutes = routes.matching(filter).filter { it.alerts.isEmpty() },
    searchEnabled = filter != null,
  )
}

private fun List<RouteWithAlerts>.matching(filter: String?): List<RouteWithAlerts> =
  if (filter == null) this else filter { it.route.lineName.contains(filter, ignoreCase = true) }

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
  )

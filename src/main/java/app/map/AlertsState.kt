/*
 * Immutable busy flag, untyped item list and optional error, defaulting to idle and empty.
 */
package app.map

import errors.ErrorInfo

data class AlertsState(
  val busy: Boolean = false,
  val items: List<*> = emptyList<Any?>(),
  val error: ErrorInfo? = null,
)

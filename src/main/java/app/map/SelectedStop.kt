/*
 * Display data for a stop: optional icon and name, plus ready-made distance and schedule texts.
 */
package app.map

import app.alerts.ui.StopIcon

data class SelectedStop(
  val stopIcon: StopIcon?,
  val stopName: String?,
  val distanceToStopText: String,
  val futureScheduleTimeText: String,
)

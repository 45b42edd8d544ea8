/*
 * Holds one tamper state and, depending on the event, either tags an analytics event with that
 * state's name under to_state and returns Unit, or reports whether the state is not OfflineBlock.
 */
package app.main

import app.analytics.AnalyticsEvent
import app.common.TamperState
import co.zenbevo.android.lib.security.model.TamperStateModel

public class TamperStateHandler(
  val tamperState: TamperStateModel, private val event: Event
) : (Any?) -> Any {
  override fun invoke(value: Any?): Any {
    return when (event) {
      Event.LogTransition -> {
        val toState = when (tamperState.state) {
          TamperState.None -> "none"
          TamperState.OfflineWarning -> "offline_warning"
          TamperState.OfflineBlock -> "offline_block"
          TamperState.ClockBlock -> "clock_block"
        }
        (value as AnalyticsEvent).param("to_state", toState)
        Unit
      }
      // True for None, OfflineWarning and ClockBlock.
      Event.NotOfflineBlocked -> tamperState.state != TamperState.OfflineBlock
    }
  }
  enum class Event {
    LogTransition, NotOfflineBlocked, 
  }
}

/*
 * Callback for the search view model's state machine, with behaviour chosen by kind. Kind 0 logs a
 * stream error as a warning, giving the calling frame as its origin. Kind 1 posts an emitted
 * SearchState to the view model's live data. Any other kind formats an application string
 * resource, using p1 as its argument.
 */
package app.search.state

import app.alerts.ui.ClassUtils
import co.zenbevo.android.lib.logging.LogLevel
import java.util.Date
import app.logging.LogMessage
import app.logging.Logger2
import util.applicationOf

class StateMachineHandler(
    val viewModel: SearchViewModel,
    val kind: Int,
) : (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val error = p1 as Throwable
        val clazz = ClassUtils.classOf(viewModel)
        val level = LogLevel.WARNING
        // The stack trace is collected only when warnings are loggable.
        if (Logger2.isLoggable(level)) {
          // The frame at depth 4 is reported as the log's origin.
          val stackTrace = Thread.currentThread().stackTrace
          // With 4 frames or fewer the last frame is used instead. An empty trace gives "n/a" and
          // line -1.
          val element = if (stackTrace.isEmpty()) {
            null
          } else if (stackTrace.size <= 4) {
            stackTrace[stackTrace.size - 1]
          } else {
            stackTrace[4]
          }
          Logger2.log(
            LogMessage(
              "=== StateMachine error -> $error",
              level,
              Date(),
              Thread.currentThread().id,
              Thread.currentThread().name,
              null,
              null,
              clazz,
              element?.methodName ?: "n/a",
              element?.lineNumber ?: -1
            )
          )
        }
        return Unit
      }
      1 -> {
        // postValue lets a state emitted on a background thread reach the main-thread observers.
        viewModel.stateLiveData.postValue(p1 as SearchState)
        return Unit
      }
      else -> {
        // p1 must be a String here, or the cast throws.
        return viewModel.applicationOf().getString(2132018472, p1 as String)
      }
    }
  }
}

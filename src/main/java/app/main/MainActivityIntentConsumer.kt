/*
 * Routes intents delivered to the main activity to its deep-link or widget handler, chosen by the
 * mode given at construction. The value is cast to Intent, so it must be one.
 */
package app.main

import android.content.Intent
import androidx.core.util.Consumer
import travel.ticketless.app.activities.main.MainActivity

public class MainActivityIntentConsumer<T>(
  private val activity: MainActivity,
  private val mode: Mode
) : Consumer<T> {
  override fun accept(value: T) {
    when (mode) {
      Mode.DeepLink -> {
        activity.handleDeepLink(value as Intent)
      }
      Mode.Widget -> {
        activity.handleWidgetIntent(value as Intent)
      }
    }
  }

  enum class Mode {
    DeepLink, Widget, 
  }
}

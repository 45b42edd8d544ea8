/*
 * Composable item content for a lazy list: draws the route alert at the index with an animated
 * item modifier, and routes the item's alert action to the listener.
 */
package travel.ticketless.app.activities.galroVel.composable

import app.alerts.ui.AlertsComposables
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.galrovel.RouteWithAlerts
import app.galrovel.ViewModelContract

class GalroVelRoutesItems6(
  private val routes: List<RouteWithAlerts>,
  private val listener: ViewModelContract
): @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val item = routes[index]
    // animateItem needs the LazyItemScope receiver, hence with(scope); the listener's openAlert is
    // passed as a function reference.
    AlertsComposables.RouteAlertItem(
      with(scope) { Modifier.animateItem() },
      item,
      listener::openAlert)
  }
}

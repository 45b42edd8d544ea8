/*
 * Turns the search menu item's expand and collapse into state changes on the host screen.
 * Expanding sets its search or processing flag to true, and collapsing sets it back to false. On
 * the purchase screen it also flattens the app bar while searching, restores its elevation on
 * collapse and logs an analytics event each way.
 */
package app.routelist

import android.view.MenuItem
import co.zenbevo.android.lib.analytics.AnalyticsModules
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.activities.routeList.RouteListActivity
import travel.ticketless.app.activities.galroVel.GalroVelActivity

/**
 * kind selects the screen: 0 for RouteListActivity, 1 for GalroVelActivity, any other value
 * for PurchaseActivity. host must be that activity, or the cast throws ClassCastException.
 */
class SearchActionListener(
  val host: BaseTicketlessActivity, val kind: Int
) : MenuItem.OnActionExpandListener {

  override fun onMenuItemActionExpand(item: MenuItem): Boolean {
    when (kind) {
      0 ->
        (host as RouteListActivity).viewModel.setSearchActive(true)

      1 ->
        (host as GalroVelActivity).viewModel.setProcessing(true)

      else -> {
        val activity = host as PurchaseActivity
        activity.binding.appBar.translationZ = 0f
        activity.purchaseViewModel.searchActive.postValue(true)
        AnalyticsModules.logEvent(activity.analytics, "purchase_flow_enter_search")
      }
    }
    // Returning true lets the menu item go ahead and expand.
    return true
  }

  override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
    when (kind) {
      0 ->
        (host as RouteListActivity).viewModel.setSearchActive(false)

      1 ->
        (host as GalroVelActivity).viewModel.setProcessing(false)

      else -> {
        val activity = host as PurchaseActivity
        // Elevation goes back to 0 when the activity has its elevation hidden, and otherwise to a
        // dimension resource.
        activity.binding.appBar.translationZ = when (activity.elevationHidden) {
          true -> 0f
          false -> activity.resources.getDimension(2131165365)
        }
        activity.purchaseViewModel.searchActive.postValue(false)
        AnalyticsModules.logEvent(activity.analytics, "purchase_flow_exit_search")
      }
    }
    // Returning true lets the menu item go ahead and collapse.
    return true
  }
}

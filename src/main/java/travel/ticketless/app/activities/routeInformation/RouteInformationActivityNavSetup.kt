/*
 * Registers the controller on the root content view, so Navigation lookups from views under it
 * find this controller.
 */
package travel.ticketless.app.activities.routeInformation

import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.NavHostController

internal fun RouteInformationActivity.attachNavController(
    navController: NavHostController
) {
    val container = findViewById<View>(android.R.id.content)
    Navigation.setViewNavController(container, navController)
}

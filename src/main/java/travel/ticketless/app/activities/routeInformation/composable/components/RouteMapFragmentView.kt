package travel.ticketless.app.activities.routeInformation.composable.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import travel.ticketless.app.activities.routeInformation.fragment.RouteInformationMapFragment

/**
 * The expanded route map: the route information map fragment (made by the activity scope's
 * fragment factory) filling the rest of the screen.
 */
@Composable
fun RouteMapFragmentView(modifier: Modifier = Modifier) {
    AndroidFragment<RouteInformationMapFragment>(modifier.fillMaxSize(), onUpdate = RouteMapFragmentViewFragmentCallback)
}

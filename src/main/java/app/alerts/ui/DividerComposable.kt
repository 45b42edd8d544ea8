package app.alerts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route
import travel.ticketless.app.ui.googleMap2.RouteMap

object DividerComposable {
    /**
     * The route information screen's map preview: the route's map, in the collapsed timetable's
     * frame, under a layer that takes the tap and calls [onClick] to open the expanded map.
     */
    @Composable
    fun RouteDivider(route: Route, modifier: Modifier = Modifier, isInteractive: Boolean, onClick: () -> Unit) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .aspectRatio(1.1993356f)
                .clip(MaterialTheme.shapes.small)
        ) {
            RouteMap(Modifier.matchParentSize(), route, isInteractive)
            Box(modifier = Modifier.matchParentSize().clickable(onClick = onClick))
        }
    }
}

package app.alerts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.galrovel.RouteWithAlerts
import app.map.layers.ComposeLambda

object AlertsComposables {
    /**
     * One route of the route-status list (GalroVelRoutesItems3/6): the route's row of ComposeLambda kind 4 (its icon,
     * alert card and, with alerts, the chevron), full width; a tap hands the route to [onClick].
     */
    @JvmStatic
    @Composable
    fun RouteAlertItem(modifier: Modifier, item: RouteWithAlerts, onClick: (RouteWithAlerts) -> Unit) {
        Box(modifier.fillMaxWidth().clickable { onClick(item) }.padding(vertical = 12.dp)) {
            ComposeLambda(4, item).invoke(currentComposer, 0)
        }
    }
}

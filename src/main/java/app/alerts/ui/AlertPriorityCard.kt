package app.alerts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util2.AlertPriorityColors
import co.zenbevo.android.lib.alerts.models.AlertModel

/**
 * A route's alert status in the route-status list (ComposeLambda kind 4): the icon of the highest
 * priority among [alerts] on that priority's colour, as AlertCard draws one alert. No alerts draw nothing.
 */
@Composable
fun AlertPriorityCard(alerts: List<AlertModel>) {
    if (alerts.isEmpty()) return
    // A missing priority counts as Low, as in AlertPriorityColors.
    val priority = alerts.map { it.priority }.maxByOrNull { it?.ordinal ?: 0 }
    Surface(shape = RoundedCornerShape(4.dp), color = AlertPriorityColors.backgroundColor(priority)) {
        Icon(
            painterResource(AlertPriorityColors.iconRes(priority)),
            contentDescription = stringResource(AlertPriorityColors.labelRes(priority)),
            modifier = Modifier.padding(4.dp).size(24.dp),
            tint = AlertPriorityColors.contentColor(priority),
        )
    }
}

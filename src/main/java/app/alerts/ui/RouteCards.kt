package app.alerts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import app.compose.ui.DefaultIconSize
import app.compose.ui.IconSizeSpec
import app.compose.ui.LabeledText
import app.focus.FocusTarget
import app.util2.AlertCard
import app.ui.common.rememberColorFromString
import app.ui.common.rememberColorWithFallback
import co.zenbevo.android.lib.trips.models.PassengerTripRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

/**
 * Card for a transit route. The background uses the line colour, and the text uses the line text
 * colour with the line colour as its fallback.
 */
@Composable
fun TransitRouteCard(
    modifier: Modifier = Modifier,
    routeModel: TransitRouteModel,
    iconSize: IconSizeSpec,
    enabled: Boolean? = null,
) {
    val color = rememberColorFromString(routeModel.lineColorHexCode)
    val contentColor = rememberColorWithFallback(
        primaryColorHexCode = routeModel.lineTextColorHexCode,
        fallbackColorHexCode = routeModel.lineColorHexCode
    )

    RouteCard(modifier, routeModel.lineName, color, contentColor, iconSize, enabled)
}

/**
 * Same card, built from a passenger trip route. The route id is used as the label.
 */
@Composable
fun PassengerTripRouteCard(
    modifier: Modifier = Modifier,
    routeModel: PassengerTripRouteModel,
    iconSize: IconSizeSpec = DefaultIconSize.DEFAULT,
    enabled: Boolean? = null,
) {
    val color = rememberColorFromString(routeModel.routeColorHexCode)
    val contentColor = rememberColorWithFallback(
        primaryColorHexCode = routeModel.routeDescription,
        fallbackColorHexCode = routeModel.routeColorHexCode
    )

    RouteCard(modifier, routeModel.routeId, color, contentColor, iconSize, enabled)
}

@Composable
fun RouteCard(
    modifier: Modifier = Modifier,
    routeName: String,
    color: Color,
    contentColor: Color,
    iconSize: IconSizeSpec = DefaultIconSize.DEFAULT,
    enabled: Boolean? = null,
) {
    // A null enabled counts as enabled. Only an explicit false dims the card to 0.38 alpha.
    val targetAlpha = if (enabled == false) 0.38f else 1f

    AlertCard(
        modifier = modifier
            .padding(start = iconSize.startInset, top = iconSize.topInset)
            .alpha(targetAlpha),
        shape = MaterialTheme.shapes.small,
        color = color,
    ) {
        LabeledText(
            label = routeName,
            iconSize = iconSize,
            contentColor = contentColor
        )
    }
}

fun clearFocus(target: FocusTarget) {
    requireFocusOwner(target).clearFocus()
}

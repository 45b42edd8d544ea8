/*
 * Draws route badges: a coloured surface holding the route's label. The two route-specific
 * composables turn hex colour strings into remembered Colors and delegate to RouteCard. RouteCard
 * applies padding from the icon size spec and dims cards that are explicitly disabled. clearFocus
 * is a standalone helper that asks the target's focus owner to drop focus.
 */
@file:JvmName("RouteCards")

package app.alerts.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.ui.DefaultIconSize
import app.compose.ui.IconSizeSpec
import app.compose.ui.LabeledText
import app.focus.FocusTarget
import app.focus.requireFocusOwner
import app.util2.ThemeColors2.rememberColorFromString
import app.util2.ThemeColors2.rememberColorWithFallback
import co.zenbevo.android.lib.trips.models.PassengerTripRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel

@Composable
fun TransitRouteCard(
    modifier: Modifier = Modifier,
    routeModel: TransitRouteModel,
    iconSize: IconSizeSpec,
    enabled: Boolean? = null,
) {
    // Background comes from the line colour; text colour prefers the line's text colour, with the
    // line colour passed as the fallback.
    val color = rememberColorFromString(routeModel.lineColorHexCode)
    val contentColor = rememberColorWithFallback(
        hexColor = routeModel.lineTextColorHexCode,
        fallbackColor = routeModel.lineColorHexCode
    )

    RouteCard(modifier, routeModel.lineName, color, contentColor, iconSize, enabled)
}

/**
 * Same card, built from a passenger trip route. The route id is used as the label, and the text
 * uses the contrast of the route colour (the route has no text colour).
 */
@Composable
fun PassengerTripRouteCard(
    modifier: Modifier = Modifier,
    routeModel: PassengerTripRouteModel,
    iconSize: IconSizeSpec = DefaultIconSize.DEFAULT,
    enabled: Boolean? = null,
) {
    val color = rememberColorFromString(routeModel.routeColorHexCode)
    // Passing null as hexColor leaves only the route colour, passed as the fallback, for the
    // helper to work from.
    val contentColor = rememberColorWithFallback(
        hexColor = null,
        fallbackColor = routeModel.routeColorHexCode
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
    // Only an explicit false dims the card: null and true both give 1f, so a card with no enabled
    // value draws at full opacity.
    val targetAlpha = if (enabled == false) 0.38f else 1f

    Surface(
        modifier = modifier
            .padding(start = iconSize.topInset.dp, top = iconSize.bottomInset.dp)
            .alpha(targetAlpha),
        shape = MaterialTheme.shapes.small,
        color = color,
    ) {
        // LabeledText returns a composable that is invoked right away, so the label is drawn
        // inside the surface.
        LabeledText(
            value = routeName,
            flowStyle = iconSize,
            flowLayoutWidth = contentColor
        )()
    }
}

/**
 * Focus is cleared on the owner resolved for target, not on target itself.
 */
fun clearFocus(target: FocusTarget) {
    requireFocusOwner(target).clearFocus()
}

/*
 * Builds the Compose content for several list rows and screens from one function object: the
 * integer kind picks the layout and captured supplies its single input. invoke first tries to skip
 * the group, and otherwise calls Content through the composer-taking shape of a composable lambda.
 * Content casts captured to the type its kind expects and emits either a route row or a themed
 * screen.
 */
package app.map.layers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.alerts.ui.AlertPriorityCard
import app.alerts.ui.TransitRouteCard
import app.compose.ui.ExtraLargeIconSize
import app.favourites.rows.RouteItem
import app.galrovel.RouteWithAlerts
import app.theme3.AppThemeLocals.AppTheme
import app.theme3.AppThemeLocals.LocalColors as LocalTicketlessColors
import app.theme3.AppThemeLocals.LocalTypography as LocalTicketlessTypography
import travel.ticketless.app.activities.main.travel.map.mapLayers.MapLayersDialogFragment
import travel.ticketless.app.activities.main.travel.map.mapLayers.MapLayersContent
import travel.ticketless.app.activities.locationSelection.LocationSelectionActivity
import travel.ticketless.app.activities.locationSelection.LocationSelectionContent
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.MainContent

/**
 * The kind and the captured value must match: kind 4 needs a RouteWithAlerts, 5 a RouteItem, 10 a
 * MapLayersDialogFragment, 11 a LocationSelectionActivity and 12 a MainActivity, or the cast in
 * Content throws ClassCastException.
 */
class ComposeLambda(
    val kind: Int,
    val captured: Any,
) : Function2<Composer, Int, Any> {

    /**
     * Created once per instance, so every invoke calls the same composable lambda, which is then
     * cast to the function shape that takes the composer.
     */
    private val content: @Composable () -> Any = { Content() }

    override fun invoke(composer: Composer, changed: Int): Any {
        // Every layout but the trip icon is skipped when its inputs did not change
        if (kind in 0..14 && (changed and 3) == 2 && composer.skipping) {
            // Worked example: changed = 2 gives 2 and 3 = 2, so while the composer is skipping the
            // group is jumped over; changed = 3 gives 3, so Content runs again.
            composer.skipToGroupEnd()
            // Returning Unit gives the same result as a full run, since Content also returns Unit.
            return Unit
        }
        // A composable lambda compiles to a function taking the composer and the changed flags
        @Suppress("UNCHECKED_CAST")
        return (content as (Composer, Int) -> Any)(composer, changed)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content(): Any {
        // Kinds other than 4, 5 and 10 to 12 reach the else branch and throw
        // IllegalArgumentException, and this includes kinds above 14, which invoke never skips.
        when (kind) {
            4 -> {
                val routeWithAlerts = captured as RouteWithAlerts
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TransitRouteCard(
                        routeModel = routeWithAlerts.route,
                        iconSize = ExtraLargeIconSize.INSTANCE,
                    )
                    // The weighted spacer takes all free width, pushing the alert card and the
                    // icon to the row's end.
                    Spacer(Modifier.weight(1.0f))
                    val alerts = routeWithAlerts.alerts
                    AlertPriorityCard(
                        alerts = alerts,
                    )
                    // With an empty alert list the row shows only the route card and the alert
                    // card; one or more alerts add the trailing icon in the theme's secondary
                    // colour.
                    if (!alerts.isEmpty()) {
                        Icon(
                            painter = painterResource(2131231027),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 8.dp),
                            tint = LocalTicketlessColors.current.material.secondary,
                        )
                    }
                }
            }
            5 -> {
                // A route row of the route list and the search (FilterComposable kind 3): the route's card and description.
                val item = captured as RouteItem
                Row(
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 10.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val route = item.route
                    TransitRouteCard(
                        routeModel = route,
                        iconSize = ExtraLargeIconSize.INSTANCE,
                    )
                    // Weight 1 lets the description fill the width between the card and the
                    // optional icon; a null description shows as an empty string.
                    Text(
                        text = route.routeDescription.orEmpty(),
                        modifier = Modifier.weight(1.0f).padding(horizontal = 16.dp),
                        color = LocalTicketlessColors.current.material.onSurface,
                        style = LocalTicketlessTypography.current.material.body1,
                    )
                    // Only selectable items get the trailing icon.
                    if (item.selectable) {
                        Icon(
                            painter = painterResource(2131231027),
                            contentDescription = null,
                            tint = LocalTicketlessColors.current.iconTint,
                        )
                    }
                }
            }
            10 -> {
                val dialog = captured as MapLayersDialogFragment
                // Each screen kind wraps its content in AppTheme, then invokes the content object
                // with the composer of this composition and 0 as its changed flags.
                AppTheme {
                    MapLayersContent(dialog).invoke(currentComposer, 0)
                }
            }
            11 -> {
                AppTheme {
                    LocationSelectionContent(captured as LocationSelectionActivity).invoke(currentComposer, 0)
                }
            }
            12 -> {
                AppTheme {
                    MainContent(captured as MainActivity).invoke(currentComposer, 0)
                }
            }
            // The other kinds (ComposeLambdaCases.kt, out of the build) are built by nothing in the program.
            else -> throw IllegalArgumentException("ComposeLambda kind $kind")
        }
        // Every branch that does not throw ends here, and invoke passes this Unit back to its
        // caller.
        return Unit
    }
}

/*
 * Renders content for a ComposeLambda according to its kind, with `captured` cast to the object
 * that kind expects. Most kinds wrap one screen's content in AppTheme. Kinds 6 and 7 run captured
 * composable lambdas. Kind 9 shows a badge depending on text, and kind 14 draws a token's name.
 * The fallback branch is the only one that returns a value other than Unit: a Painter for a trip's
 * icon.
 */
package app.map.layers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.alerts.ui.AlertPriorityCard
import app.alerts.ui.TransitRouteCard
import app.alerts.ui.ValidEmailBadge
import app.alerts.ui.rememberRemotePainter
import app.compose.ui.ExtraLargeIconSize
import app.compose.ui.LocalImageLoader
import app.galrovel.RouteWithAlerts
import app.theme3.AppThemeLocals.AppTheme
import app.theme3.AppThemeLocals.LocalColors as LocalTicketlessColors
import app.theme3.AppThemeLocals.LocalTypography as LocalTicketlessTypography
import app.util2.rememberTextColor
import app.util2.transitStopIcon
import app.ticket.display.isValidEmail
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import travel.ticketless.app.activities.locationSelection.LocationSelectionActivity
import travel.ticketless.app.activities.locationSelection.LocationSelectionContent
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.MainContent
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.activities.main.travel.map.MapMenuContent
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsViewHolderContent
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalViewHolder
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ScheduledViewHolder
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.SingleViewHolder
import travel.ticketless.app.activities.main.travel.map.mapLayers.MapLayersDialogFragment
import travel.ticketless.app.activities.main.travel.map.mapLayers.MapLayersContent
import travel.ticketless.app.activities.stopCalls.StopCallsActivity
import travel.ticketless.app.activities.stopCalls.StopCallsContent
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken
import travel.ticketless.app.activities.pelmetor.PelmeTorContent
import travel.ticketless.app.activities.pelmetor.PelmeTorFragment

/**
 * The kinds of ComposeLambda.kt that nothing in the program builds (kinds 4, 5, 10, 11 and 12 are built, by
 * AlertsComposables, FilterComposable's route row, MapLayersDialogFragment, LocationSelectionActivity and
 * MainBottomContent, and stand in ComposeLambda.kt); they name classes of another version that exist nowhere in
 * this tree, so they stay out of the build, unchanged.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ComposeLambda.unbuiltContent(): Any {
        // `captured` must match the kind's type, or its cast throws. Any kind without its own
        // branch, including 4, 5 and 10, reaches the else branch and needs a PassengerTripModel.
        when (kind) {
            0 -> {
                val fragment = captured as MapFragment
                // The menu composes with this initial MenuViewState until stopsData posts a value.
                // After that, each new value recomposes it.
                val stopsData = (fragment.viewModel as MapViewModel).stopsData.observeAsState(MenuViewState(true, false))
                AppTheme {
                    // MapMenuContent returns a composable function value, so it is invoked here
                    // with the current composer and a zero flags argument.
                    MapMenuContent(fragment, stopsData).invoke(currentComposer, 0)
                }
            }
            1 -> {
                val holder = captured as ArrivalViewHolder
                AppTheme {
                    // All three holder kinds share ArrivalsViewHolderContent, and only its second
                    // argument differs: 0 for arrival, 1 for scheduled and 2 for single holders.
                    ArrivalsViewHolderContent(holder, 0).invoke(currentComposer, 0)
                }
            }
            2 -> {
                val holder = captured as ScheduledViewHolder
                AppTheme {
                    ArrivalsViewHolderContent(holder, 1).invoke(currentComposer, 0)
                }
            }
            3 -> {
                val holder = captured as SingleViewHolder
                AppTheme {
                    ArrivalsViewHolderContent(holder, 2).invoke(currentComposer, 0)
                }
            }
            6 -> {
                // The lambda's type is not checked at the cast, so a wrong lambda fails only when
                // it runs. Kind 6 places it in a Column, while kind 7 runs its body as it is, with
                // no theme.
                val columnContent = captured as @Composable ColumnScope.() -> Unit
                Column {
                    columnContent()
                }
            }
            7 -> {
                val body = captured as @Composable () -> Unit
                body()
            }
            8 -> {
                AppTheme {
                    StopCallsContent(captured as StopCallsActivity)
                }
            }
            9 -> {
                // The text is read from the State, so this recomposes as the text changes.
                val snackbar = captured as State<TextFieldValue>
                // Nothing is drawn unless the current text passes isValidEmail.
                if (snackbar.value.text.isValidEmail()) {
                    ValidEmailBadge()
                }
            }
            11 -> {
                // Kinds 8, 11 and 13 call their content composables directly inside AppTheme.
                AppTheme {
                    LocationSelectionContent(captured as LocationSelectionActivity)
                }
            }
            12 -> {
                AppTheme {
                    // Like kind 0, MainContent gives a composable function value that is invoked
                    // with the current composer.
                    MainContent(captured as MainActivity).invoke(currentComposer, 0)
                }
            }
            13 -> {
                AppTheme {
                    PelmeTorContent(captured as PelmeTorFragment)
                }
            }
            14 -> {
                val token = captured as TravelToken
                // This kind is not wrapped in AppTheme, so its colors and typography come from
                // whatever provider encloses the call. The name is dimmed to 0.6 alpha and cut to
                // one line with an ellipsis.
                Text(
                    text = token.defaultName,
                    modifier = Modifier.alpha(0.6f),
                    color = rememberTextColor(LocalTicketlessColors.current.palette.secondaryText),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalTicketlessTypography.current.headline.small,
                )
            }
            else -> {
                val trip = captured as PassengerTripModel
                val iconUrl = trip.icon?.url
                // A trip without an icon URL never asks for a remote painter.
                val remoteIcon = if (iconUrl == null) null else rememberRemotePainter(LocalImageLoader.current, iconUrl)
                // When there is no remote painter, the local drawable for the trip's transport
                // mode is used. This branch returns early, so it never reaches the Unit below.
                return remoteIcon ?: painterResource(transitStopIcon(trip.transportMode).drawableRes)
            }
        }
        // Every branch except the fallback ends here and returns Unit.
        return Unit
}

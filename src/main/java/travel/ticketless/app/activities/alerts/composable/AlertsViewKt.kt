/*
 * Renders the alerts screen and its alert cards in Jetpack Compose. AlertsView observes the view
 * model's alerts LiveData and can add a header. It then hands the rest of the screen to
 * AlertsScreenContent inside a progress bar that follows the state's busy flag. AlertCard
 * optionally wraps AlertCardContent in an end-to-start reveal swipe that exposes a hide button.
 * Both that button and the card's inline hide button close the reveal in a launched coroutine
 * before calling onHideClick. Date strings are formatted with the LocalDateTimeFormatter
 * composition local, and RestoreAlertsButton shows the hidden-alert count with a restore action.
 */
@file:JvmName("AlertsViewKt")

package travel.ticketless.app.activities.alerts.composable

import app.theme3.AppThemeLocals.LocalColors as LocalTicketlessColors
import app.theme3.LocalTicketlessType
import app.alerts.ui.RouteDetailScreen.RouteDetailContent
import app.alerts.viewmodel.AlertsCallback as AlertsActions
import app.alerts.viewmodel.AlertsCallback as AlertsRouter
import app.alerts.viewmodel.ViewState as AlertsViewState
import app.alerts.viewmodel.ViewModelBase
import app.util2.AlertPriorityColors
import app.util2.highEmphasis
import app.util2.mediumEmphasis
import common.ScreenTopBar
import app.util2.IconTextButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.charlex.compose.RevealDirection
import de.charlex.compose.RevealState
import de.charlex.compose.RevealSwipe
import de.charlex.compose.rememberRevealState
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import travel.ticketless.app.R
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.ui.composable.ProgressBar
import travel.ticketless.app.ui.composable.koinActivityInject
import travel.ticketless.app.ui.composable.koinActivityViewModel

/**
 * Each dependency defaults to a Koin lookup scoped to the activity, and the coroutine scope is
 * remembered across recompositions, so callers only pass what they want to override.
 */
@Composable
fun AlertsView(
    viewModel: ViewModelBase = koinActivityViewModel(),
    navigator: AlertsRouter = koinActivityInject(),
    actions: AlertsActions = koinActivityInject(),
    scope: CoroutineScope = rememberCoroutineScope(),
    enabled: Boolean = false
) {
    // The initial AlertsViewState() gives a non-null state before the LiveData emits, and each
    // later emission recomposes this function.
    val state by viewModel.getAlerts().observeAsState(AlertsViewState())

    Column(modifier = Modifier) {
        // The header is shown only when enabled is true, and enabled defaults to false, so callers
        // must opt in to get either header.
        if (enabled) {
            // The elvis branch runs only when state.route is null, because the let block returns
            // Unit, which is non-null. As a result, a route shows RouteDetailContent in place of
            // the top bar, never both.
            state.route?.let { route ->
                RouteDetailContent(route = route, onBack = navigator::onBackPressed)
            } ?: ScreenTopBar(
                icon = null,
                navigationLabel = stringResource(id = R.string.alerts),
                showDivider = false,
                onNavigate = navigator::onBackPressed
            )
        }

        // The same state, navigator, view model, scope and actions are passed on to
        // AlertsScreenContent inside the progress bar's content.
        ProgressBar(
            isVisible = state.busy,
            content = { AlertsScreenContent(state, navigator, viewModel, scope, actions) }
        )
    }

}

/**
 * Being static, providing a new formatter recomposes the whole subtree below the provider rather
 * than only the readers. The factory is used only when no value is provided.
 */
val LocalDateTimeFormatter = staticCompositionLocalOf<DateTimeFormatter> {
    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
}

@Composable
fun RestoreAlertsButton(
    modifier: Modifier,
    dismissedAlertsCount: Int,
    onRestoreAlertsClick: () -> Unit
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_undo),
                contentDescription = stringResource(id = R.string.restore_dismissed_alerts_text),
                tint = LocalTicketlessColors.current.information
            )

            // The count is passed twice: once as the quantity that picks the plural form (for
            // example, 1 selects the singular form and 3 the other form), and once as the format
            // argument inserted into the text.
            Text(
                text = pluralStringResource(
                    id = R.plurals.you_hid_alerts_singular,
                    count = dismissedAlertsCount,
                    dismissedAlertsCount
                ),
                modifier = Modifier.padding(start = 12.dp),
                color = LocalTicketlessColors.current.material.onSurface.highEmphasis(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalTicketlessType.current.base.body
            )

            // The button only forwards the click and keeps no state, so whatever restoring means
            // happens in the caller's lambda.
            TextButton(onClick = onRestoreAlertsClick) {
                Text(text = stringResource(id = R.string.restore_dismissed_alerts_text))
            }
        }
        // The 8dp spacer below the row matches the gap AlertCard leaves under each card.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun AlertCard(
    modifier: Modifier = Modifier,
    alert: Alert,
    onUrlClick: (url: String) -> Unit,
    enableFunctions: Boolean = true,
    onHideClick: (Alert) -> Unit,
    scope: CoroutineScope = rememberCoroutineScope()
) {
    // The state permits only end-to-start swipes and is created even when functions are disabled,
    // because AlertCardContent always takes a RevealState.
    val state = rememberRevealState(directions = setOf(RevealDirection.EndToStart))
    Column(modifier = modifier) {
        if (enableFunctions) {
            // Both background colors are the same, so the revealed area looks the same whatever
            // the swipe progress.
            RevealSwipe(
                shape = RoundedCornerShape(0),
                backgroundCardStartColor = LocalTicketlessColors.current.positive,
                backgroundCardEndColor = LocalTicketlessColors.current.positive,
                state = state,
                hiddenContentEnd = {
                    IconButton(
                        modifier = Modifier.fillMaxHeight(),
                        onClick = {
                            scope.launch {
                                // Reset and hide run one after the other in one coroutine, so the
                                // panel is closed before the alert is handed to onHideClick.
                                state.reset()
                                onHideClick(alert)
                            }
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_eye_crossed),
                            contentDescription = stringResource(id = R.string.hide),
                            tint = Color.White
                        )
                    }
                },
                content = {
                    AlertCardContent(
                        alert = alert,
                        enableFunctions = enableFunctions,
                        scope = scope,
                        revealState = state,
                        onHideClick = onHideClick,
                        onUrlClick = onUrlClick
                    )
                }
            )
        } else {
            // Without the swipe wrapper, the unused reveal state is still passed. With
            // enableFunctions false, the content draws no hide button that could reset it.
            AlertCardContent(
                alert = alert,
                enableFunctions = enableFunctions,
                scope = scope,
                revealState = state,
                onHideClick = onHideClick,
                onUrlClick = onUrlClick
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun AlertCardContent(
    alert: Alert,
    enableFunctions: Boolean,
    scope: CoroutineScope,
    revealState: RevealState,
    onHideClick: (Alert) -> Unit,
    onUrlClick: (url: String) -> Unit
) {
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {

        // icon / title / hide button
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
        ) {
            // The alert's priority picks the icon, its accessibility description and its tint
            // through AlertPriorityColors.
            Icon(
                painter = painterResource(id = AlertPriorityColors.iconRes(alert.priority)),
                contentDescription = stringResource(id = AlertPriorityColors.descriptionRes(alert.priority)),
                modifier = Modifier.padding(end = 12.dp).size(24.dp),
                tint = AlertPriorityColors.backgroundColor(alert.priority)
            )

            // The weight takes all width the icon and optional hide button leave, which keeps the
            // button at the end. A null title is shown as "-".
            Text(
                modifier = Modifier.weight(weight = 1f, fill = true).fillMaxWidth(),
                text = alert.title ?: "-",
                style = LocalTicketlessType.current.base.title,
                color = LocalTicketlessColors.current.material.onSurface.highEmphasis()
            )

            if (enableFunctions) {
                Spacer(modifier = Modifier.width(8.dp))
                // This does the same as the swipe's hidden button: reset the reveal, then report
                // the hide, in one launched coroutine.
                IconButton(
                    onClick = {
                        scope.launch {
                            revealState.reset()
                            onHideClick(alert)
                        }
                    },
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_eye_crossed),
                        contentDescription = stringResource(id = R.string.hide)
                    )
                }
            }
        }

        // Routes
        val routes = alert.routes.takeIf { it.isNotEmpty() }
        // takeIf turns an empty list into null, so an alert with no routes shows no routes line at
        // all.
        if (routes != null) {
            // The separator placed between route names is read from a string resource by its
            // numeric id.
            val separator = stringResource(id = 2132017547)
            // Routes ["A", "B"] become "A", the separator, then "B", and that joined string fills
            // the routes template's single argument.
            Text(
                modifier = Modifier.padding(start = 36.dp, top = 8.dp),
                text = stringResource(id = R.string.routes_number_singular, routes.joinToString(separator)),
                style = LocalTicketlessType.current.material.body2,
                color = LocalTicketlessColors.current.material.onSurface.highEmphasis()
            )
        }

        // Start and end dates
        val dateFormatter = LocalDateTimeFormatter.current
        // Keyed on the time and the formatter, so the formatted string is reused while neither
        // changes.
        val start = remember(alert.startTime, dateFormatter) { alert.startTime?.format(dateFormatter) }
        // Each string is recomputed only when its time or the formatter changes. A null time stays
        // null and is never formatted.
        val end = remember(alert.endTime, dateFormatter) { alert.endTime?.format(dateFormatter) }
        // The date line appears when at least one end of the range is known.
        if (start != null || end != null) {
            Text(
                modifier = Modifier.padding(start = 36.dp, top = 8.dp),
                text = when {
                    // Both times give the "until" template, only a start gives the start-only
                    // text, and only an end gives the ends-at text. The else branch cannot be
                    // reached because of the guard above, but a subject-less when used as a value
                    // needs it.
                    start != null && end != null -> stringResource(
                        id = R.string.starting_time_until_ending_time,
                        start,
                        end
                    )
                    start != null -> stringResource(id = R.string.starting_time_only, start)
                    end != null -> stringResource(id = R.string.ends_at, end)
                    else -> ""
                },
                style = LocalTicketlessType.current.material.body2,
                color = LocalTicketlessColors.current.material.onSurface.highEmphasis()
            )
        }

        // A null body adds nothing, so the card ends after the dates or title.
        alert.body?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 36.dp, top = 8.dp),
                style = LocalTicketlessType.current.base.body,
                color = LocalTicketlessColors.current.material.onSurface.mediumEmphasis()
            )
        }
        // The more-info button appears only when the alert has a url, and a click passes that url
        // to onUrlClick.
        if (alert.url != null) {
            // align(Alignment.End) comes from the Column scope and pushes this one child to the
            // end edge, while the other children stay start-aligned. The icon is loaded by numeric
            // drawable id.
            IconTextButton(
                modifier = Modifier.align(Alignment.End),
                text = stringResource(id = R.string.more_info),
                icon = painterResource(id = 2131231086),
                color = LocalTicketlessColors.current.material.secondary,
                onClick = { onUrlClick(alert.url!!) }
            )
        }
    }
}

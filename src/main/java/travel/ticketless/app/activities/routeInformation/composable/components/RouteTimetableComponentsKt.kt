/*
 * Renders a route timetable screen from one Timetables value: an explainer line, a row with a
 * direction dropdown and a date button, then a body and, when collapsed, an expand button. The
 * body is a shimmer placeholder while busy, an error view, an empty-results view, or a lazy grid
 * of stop times. The grid is built by StopsTable, which maps a flat item index to a column and
 * row, and TimetableCell, which turns that pair into header text, a line name or a time. Choices
 * made in the controls are not stored here but handed to the caller through onSetDirection,
 * onChangeDate and onExpandTimetables.
 */
@file:JvmName("RouteTimetableComponentsKt")

package travel.ticketless.app.activities.routeInformation.composable.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import com.valentinilk.shimmer.shimmer
import org.koin.android.scope.AndroidScopeComponent
import eu.wewox.lazytable.LazyTable
import eu.wewox.lazytable.LazyTableItem
import eu.wewox.lazytable.LazyTableState
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import errors.ErrorInfo as MessageState
import app.map.Day as SelectedDate
import app.map.Timetables
import app.map.TodayDate
import travel.ticketless.app.R
import app.theme3.AppThemeLocals.LocalColors
import app.theme3.LocalTicketlessType
import app.util2.AccountTextStyle.resolveTextColor as cellTextColor
import app.util2.ThemeColors2.rememberColorWithFallback as routeTextColor
import app.util2.AccountTextStyle.textColor
import components.ErrorView as MessageView
import widgets.DateSelectionDialog
import widgets.DropdownButton
import widgets.TableContainer

/**
 * Formats the chosen day for the date button; TodayDate uses a string resource instead, so this
 * applies only to a specific SelectedDate.
 */
val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)

/** A timetable time in the device locale's SHORT style, as [dateFormatter] is for dates. */
@JvmField
val TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

/**
 * Lays the timetable out as a flat list of columns * rows items. Row 0 is the stop-name header and
 * column 0 holds line names, so the data cells sit one row and one column in from the origin.
 */
@Composable
fun StopsTable(modifier: Modifier, timetable: Timetables, lazyTable: LazyTableState) {
    TableContainer(
        listOf<@Composable () -> Unit>({}),
        modifier,
        { it.hashCode() }
    ) {
        // One column per stop plus the leading line-name column, remembered per timetable by
        // columnCount.
        val columns = columnCount(timetable = timetable)
        // One row per trip plus the header row.
        val rows = timetable.trips.size + 1
        LazyTable(state = lazyTable) {
            // Items fill row by row. With 3 stops (4 columns) and 2 trips (3 rows) there are 12
            // items, and index 7 maps to column 3, row 1, which is trips[0].times[2].
            items(
                count = columns * rows,
                layoutInfo = { LazyTableItem(column = it % columns, row = it / columns) }
            ) { index ->
                TimetableCell(
                    timetable = timetable,
                    column = index % columns,
                    row = index / columns
                )
            }
        }
    }
}

/**
 * The today Clock sets both which dates the picker accepts and what TodayDate resolves to. The
 * default needs the context to be a Koin AndroidScopeComponent, so callers outside such a context
 * must pass a Clock.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RouteTimetableView(
    timetables: Timetables,
    modifier: Modifier = Modifier,
    table: LazyTableState,
    // Resolved from the Koin scope that the hosting context provides
    today: Clock = run {
        // Throws if the hosting context is not a AndroidScopeComponent. Keying remember on the scope
        // fetches the Clock once per scope instead of on every recomposition.
        val scope = (LocalContext.current as? AndroidScopeComponent)?.scope
            ?: throw IllegalStateException("LocalContext.current has no scope")
        remember(null, scope) { scope.get<Clock>() }
    },
    shouldExpandTimetable: Boolean = false,
    onExpandTimetables: () -> Unit,
    onChangeDate: (Long) -> Unit,
    onSetDirection: (TransitStopDirectionModel) -> Unit
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(height = 16.dp))
        Text(
            text = stringResource(R.string.trip_pick_timetable_explainer),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = textColor(LocalColors.current.material.onSurface),
            style = LocalTicketlessType.current.material.body1
        )
        Spacer(modifier = Modifier.height(height = 24.dp))
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Open state for the direction menu, local to this composition. Both dismissing the
            // menu and picking an item close it.
            var showDirectionPicker by remember { mutableStateOf(value = false) }
            Box(modifier = Modifier.weight(weight = 1.0f)) {
                // The label is blank while loading and shows the failure message when there is an
                // error, with the error passed as the format argument. Otherwise it shows the
                // current direction's name.
                val directionDisplayValue = if (timetables.busy) {
                    ""
                } else {
                    timetables.error?.let({
                        stringResource(R.string.trip_pick_timetable_failure, it)
                    }) ?: timetables.direction.displayText
                }
                DropdownButton(
                    modifier = Modifier.heightIn(min = 44.dp),
                    text = directionDisplayValue,
                    icon = painterResource(2131231025),
                    selected = false,
                    backgroundColor = LocalColors.current.material.surface,
                    contentColor = LocalColors.current.material.onSurface,
                    textStyle = LocalTicketlessType.current.material.button,
                    iconAtEnd = true,
                    onClick = { showDirectionPicker = true }
                )
                DropdownMenu(
                    expanded = showDirectionPicker,
                    onDismissRequest = { showDirectionPicker = false }
                ) {
                    // Lists every direction but disables the current one, so onSetDirection only
                    // fires for a real change.
                    TransitStopDirectionModel.values().forEach { direction ->
                        DropdownMenuItem(
                            onClick = {
                                showDirectionPicker = false
                                onSetDirection(direction)
                            },
                            enabled = direction != timetables.direction
                        ) {
                            Text(text = direction.displayText)
                        }
                    }
                }
            }
            var showDatePicker by remember { mutableStateOf(value = false) }
            // Rejects any day before today. The picker reports days as UTC-midnight millis, so the
            // cutoff is today's local date under the Clock, taken at UTC midnight. If the Clock
            // says 2024-03-05, then 2024-03-04T00:00Z is refused and 2024-03-05T00:00Z is allowed.
            val datePickerState = rememberDatePickerState(
                selectableDates = object : SelectableDates {
                    override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                        utcTimeMillis >= LocalDate.now(today).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                }
            )
            val date = timetables.dateSelection
            // Keeps the picker selection in step with the date shown in the timetable
            LaunchedEffect(date) {
                val selectedDate = when (val current = timetables.dateSelection) {
                    // TodayDate is resolved to a concrete day only when the effect runs, using the
                    // same Clock as the selectable-dates rule.
                    TodayDate -> LocalDate.now(today)
                    is SelectedDate -> current.date
                }
                datePickerState.selectedDateMillis =
                    selectedDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            }
            // The button reads from the caller's dateSelection, not from the picker state, so it
            // changes only after onChangeDate leads to a new Timetables.
            val dateDisplayValue = when (date) {
                TodayDate -> stringResource(2132017981)
                is SelectedDate -> date.date.format(dateFormatter)
            }
            DropdownButton(
                modifier = Modifier.weight(weight = 1.0f).heightIn(min = 44.dp),
                text = dateDisplayValue,
                icon = painterResource(2131231025),
                selected = false,
                backgroundColor = LocalColors.current.material.surface,
                contentColor = LocalColors.current.material.onSurface,
                textStyle = LocalTicketlessType.current.material.button,
                onClick = { showDatePicker = true }
            )
            // The dialog is composed only while the flag is set. A confirmed selection closes it
            // and passes the picker's UTC millis to onChangeDate.
            if (showDatePicker) {
                DateSelectionDialog(
                    state = datePickerState,
                    onDismiss = { showDatePicker = false },
                    onDateSelected = {
                        showDatePicker = false
                        onChangeDate(it)
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(height = 16.dp))
        // When expanded, the body fills the width and the remaining height above the navigation
        // bar. When collapsed, it is inset, held to a fixed aspect ratio and clipped to the small
        // shape. All three body variants share this modifier, so the placeholder and messages take
        // the table's size.
        val contentModifier = when (shouldExpandTimetable) {
            true -> Modifier.fillMaxWidth().navigationBarsPadding().fillMaxHeight(1.0f)
            false -> Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .aspectRatio(1.1993356f)
                .clip(MaterialTheme.shapes.small)
        }
        // The order matters: busy wins over error, and error wins over empty, so an old error or
        // empty message is hidden during a reload.
        if (timetables.busy) {
            Box(modifier = contentModifier.shimmer().background(color = LocalColors.current.material.surface))
        } else if (timetables.error != null) {
            Box(modifier = contentModifier, contentAlignment = Alignment.Center) {
                MessageView(state = timetables.error, onRetry = {})
            }
        } else if (timetables.trips.isEmpty()) {
            Box(modifier = contentModifier, contentAlignment = Alignment.Center) {
                // Shown when loading finished with no error but returned no trips.
                MessageView(state = MessageState(2131231161, 2132018622, 2132018621, null), onRetry = {})
            }
        } else {
            // Reached only with at least one trip, so StopsTable always has a data row.
            StopsTable(
                modifier = contentModifier,
                timetable = timetables,
                lazyTable = table
            )
        }
        // The expand button exists only in the collapsed layout, and this view offers no control
        // to collapse again.
        if (!shouldExpandTimetable) {
            Spacer(modifier = Modifier.height(height = 16.dp))
            DropdownButton(
                modifier = Modifier.heightIn(min = 48.dp).padding(horizontal = 16.dp),
                text = stringResource(2132018606),
                icon = painterResource(2131231063),
                selected = false,
                backgroundColor = LocalColors.current.material.surface,
                contentColor = LocalColors.current.material.onSurface,
                textStyle = LocalTicketlessType.current.material.button,
                iconAtEnd = true,
                onClick = onExpandTimetables
            )
            Spacer(modifier = Modifier.height(height = 32.dp))
        }
    }
}

/**
 * Row 0 shows stop names, with a blank corner cell. Column 0 shows each trip's line name. Every
 * other cell shows that trip's time at that stop.
 */
@Composable
fun TimetableCell(timetable: Timetables, column: Int, row: Int) {
    // Remembered per timetable, so the text is rebuilt only when a new Timetables arrives.
    val content = remember(timetable) {
        if (row == 0) {
            if (column == 0) {
                ""
            } else timetable.stopNames[column - 1]
        } else if (column == 0) {
            timetable.trips[row - 1].lineName
        } else timetable.trips[row - 1].times[column - 1]?.toString().orEmpty()
    }
    // Line-name cells are coloured from the trip's text and line hex codes through routeTextColor.
    // Time and stop-name cells use onSurface, and the corner cell stays Unspecified. In every case
    // the colour then passes through cellTextColor.
    val baseColor = if (column == 0) {
        if (row == 0) {
            Color.Unspecified
        } else {
            val trip = timetable.trips[row - 1]
            routeTextColor(trip.lineTextColorHexCode, trip.lineColorHexCode)
        }
    } else LocalColors.current.material.onSurface
    Text(
        text = content,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = cellTextColor(baseColor),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalTicketlessType.current.material.body1
    )
}

/**
 * The extra column is the line-name column. StopsTable and TimetableCell both rely on this count
 * to split indexes.
 */
@Composable
fun columnCount(timetable: Timetables): Int = remember(timetable) { timetable.stopNames.size + 1 }

/**
 * Maps each direction to its localized label. The when has no else branch, so it must cover every
 * value for the code to compile.
 */
val TransitStopDirectionModel.displayText: String
    @Composable get() = stringResource(
        when (this) {
            TransitStopDirectionModel.Inbound -> R.string.trip_pick_timetable_direction_inbound
            TransitStopDirectionModel.Outbound -> R.string.trip_pick_timetable_direction_outbound
        }
    )

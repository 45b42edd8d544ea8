/*
 * Draws one of six pieces of Compose UI from three untyped captured values, with kind choosing
 * both the branch and the types those values are cast to. A value of the wrong type for its branch
 * makes invoke fail with a ClassCastException. Branch 1 builds two direction menu items through
 * addDirectionItem, and each of those creates another IdleState with kind 0 to draw the item's
 * row. Branch 2 lists matching text suggestions, branches 3 and 4 draw map layer toggles, and any
 * other kind draws a trip action menu. Click and toggle handlers are wrapped in remember, so the
 * same handler object is reused across recompositions while its keys stay equal.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import app.map.Timetables
import app.theme3.AppThemeLocals
import app.util2.AccountTextStyle
import app.util2.AlertPriorityIcons
import ui.MapLayerToggles
import app.util2.StringResources
import components.AlertImage
import app.alerts.ui.SpacerComposable
import app.alerts.di.IconManager
import app.dispatch3.DispatchFunction
import layers.TransitStopsToggleAction
import dispatch.DispatchItemContent
import dispatch.DispatchMenuClick
import map.state.MapViewState
import transitfilters.PublicTransportFilterPreference
import travel.ticketless.app.activities.gift.GiftTicketActivity
import travel.ticketless.app.activities.routeInformation.composable.components.directionLabel
import travel.ticketless.app.ui.icons.TicketlessTransitIcon
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase

/** Menu and map layer content; [kind] selects which one is drawn. */
class IdleState(val capturedA: Any?, val capturedB: Any?, val capturedC: Any?, val kind: Int) {
    /**
     * p1 is the receiver scope of the enclosing item content; only kind 0 reads it, and the other
     * branches ignore it.
     */
    @Composable
    operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // p1 must be a RowScope because the spacer below needs the row's weight modifier.
                val `$this$DropdownMenuItem` = p1 as RowScope
                val direction = capturedA as Timetables
                val model = capturedB as TransitStopDirectionModel
                val headingStop = capturedC as String?
                val colors = AppThemeLocals.LocalColors.current

                // The highlight colour is used only when this item's model equals the currently
                // selected direction, and the same colour is passed to both the text and the icon.
                val colour = if (direction.direction == model) colors.onTertiaryVariant else colors.material.contentColor()
                // A non-null headingStop is inserted into a formatted string resource; a null one
                // falls back to the label derived from the direction model.
                val directionString =
                    if (headingStop != null) StringResources.formattedString(2132018617, headingStop)
                    else directionLabel(model)

                Text(text = directionString, color = AccountTextStyle.textColor(colour), style = AppThemeLocals.LocalTypography.current.menuItem)
                // The row weight with fill set to true lets the spacer take the row's leftover
                // width, which pushes the icon to the trailing edge.
                Spacer(modifier = with(`$this$DropdownMenuItem`) { Modifier.width(32.dp).weight(1.0f, true) })
                // Icon chosen by the direction's ordinal
                Icon(
                    painter = AlertPriorityIcons.painter(
                        when (model.ordinal) {
                            // Only ordinals 0 and 1 have an icon; any other ordinal throws
                            // NoWhenBranchMatchedException.
                            0 -> 2131231083
                            1 -> 2131231141
                            else -> throw NoWhenBranchMatchedException()
                        }
                    ),
                    contentDescription = null,
                    tint = colour
                )

            }
            1 -> {
                val timetables = capturedA as Timetables
                // For the Outbound item, the heading is the destination when the current direction
                // is Outbound and the origin otherwise; for example, a timetable currently Inbound
                // shows its origin here.
                val headingTowards = if (timetables.direction == TransitStopDirectionModel.Outbound) timetables.destination else timetables.origin
                // Both items share the same callback and the same headingStop state, and they
                // differ only in the stop text and the model they pass.
                addDirectionItem(timetables, capturedB as Function1<TransitStopDirectionModel, Unit>, capturedC as MutableState<String?>, headingTowards, TransitStopDirectionModel.Outbound)

                SpacerComposable.divider()

                // This is the mirror of the first choice: when the current direction is Outbound,
                // the Inbound item heads towards the origin.
                val headingTowards2 = if (timetables.direction == TransitStopDirectionModel.Outbound) timetables.origin else timetables.destination
                addDirectionItem(timetables, capturedB as Function1<TransitStopDirectionModel, Unit>, capturedC as MutableState<String?>, headingTowards2, TransitStopDirectionModel.Inbound)
            }
            2 -> {
                val error2 = capturedA as MutableState<List<String>>
                val immutableErrors = capturedB as MutableState<TextFieldValue>
                val _activity = capturedC as GiftTicketActivity

                // A blank query yields an empty list, so nothing is drawn until text is typed;
                // otherwise the match is a case-sensitive substring test against each entry.
                val filteredErrors = error2.value.filter {
                    if (immutableErrors.value.text.isBlank()) false
                    else it.contains(immutableErrors.value.text, false)
                }

                // One menu item is drawn per match in list order, so repeated entries produce
                // repeated items.
                filteredErrors.forEach { item: String ->
                    DropdownMenuItem(
                        onClick = remember(immutableErrors, item, _activity) {
                            // The handler is rebuilt only when the state object, the item or the
                            // activity changes identity or equality.
                            DropdownClickAction(item, _activity, immutableErrors, 4)
                        },
                        content = { Text(item) }
                    )
                }
            }
            3 -> {
                val mapState = capturedA as MapViewState
                val onTransitStopToggled = capturedB as Function2<*, *, *>
                val onToggleChanged = capturedC as Function1<PublicTransportFilterPreference, Unit>

                // When filters are shown, there is one toggle per transit filter preference;
                // otherwise a single toggle for transit stops is drawn, checked from
                // transitStopsEnabled.
                if (mapState.showMapFilters) {
                    mapState.transitFilterPreferences.forEach { filter ->
                        // Icon and title follow the filter type's ordinal
                        MapLayerToggles.toggle(
                            painter = AlertPriorityIcons.painter(when (filter.type.ordinal) {
                                // Ordinals 0 and 6 share the bus icon but get different titles
                                // below; an ordinal above 9 throws.
                                0 -> TicketlessTransitIcon.Bus
                                1 -> TicketlessTransitIcon.Rail
                                2 -> TicketlessTransitIcon.Subway
                                3 -> TicketlessTransitIcon.CycleHired
                                4 -> TicketlessTransitIcon.Tram
                                5 -> TicketlessTransitIcon.Ferry
                                6 -> TicketlessTransitIcon.Bus
                                7 -> TicketlessTransitIcon.CableCar
                                8 -> TicketlessTransitIcon.Car
                                9 -> TicketlessTransitIcon.Air
                                else -> throw NoWhenBranchMatchedException()
                            }.drawableId),
                            title = StringResources.string(when (filter.type.ordinal) {
                                0 -> 2132018677
                                1 -> 2132018688
                                2 -> 2132018689
                                3 -> 2132018681
                                4 -> 2132018690
                                5 -> 2132018684
                                6 -> 2132018680
                                7 -> 2132018678
                                8 -> 2132018679
                                9 -> 2132018676
                                else -> throw NoWhenBranchMatchedException()
                            }),
                            checked = filter.enabled,
                            onCheckedChange = remember(onToggleChanged, filter) {
                                DispatchFunction(onToggleChanged, 23, filter)
                            }
                        )
                    }
                } else {
                    MapLayerToggles.toggle(
                        painter = AlertPriorityIcons.painter(2131231194),
                        title = StringResources.string(2132017527),
                        checked = mapState.transitStopsEnabled,
                        onCheckedChange = remember(onTransitStopToggled) {
                            // This handler is keyed only on onTransitStopToggled, so it survives
                            // changes to mapState.
                            TransitStopsToggleAction(3, onTransitStopToggled)
                        }
                    )
                }
            }
            4 -> {
                val mapState = capturedA as MapViewState
                val iconManager = capturedB as IconManager
                val onToggleChanged = capturedC as Function1<CustomLocationFiltersUseCase.Filter, Unit>

                // Filters whose icon has not been loaded yet are skipped, because rememberIcon
                // returning null skips the whole run block.
                mapState.customLocationFilterPreferences.forEach { filter ->
                    val resourceUrl = filter.category.iconUrl
                    AlertImage.rememberIcon(iconManager, resourceUrl)?.run {
                        val context = LocalContext.current
                        // The category title is looked up as a string resource by name
                        val titleString = context.resources.getIdentifier(filter.category.titleResName, "string", context.packageName).takeIf { it != 0 }?.let { StringResources.string(it) }
                        if (titleString != null) {
                            MapLayerToggles.toggle(
                                painter = this,
                                title = titleString,
                                checked = filter.enabled,
                                onCheckedChange = remember(onToggleChanged, filter) {
                                    DispatchFunction(onToggleChanged, 24, filter)
                                }
                            )
                        }
                    }
                }
            }
            else -> {
                // This branch is taken for every kind outside 0 to 4.
                val menuChoice = capturedA as Function2<*, *, *>
                val trip = capturedB as PassengerTripModel
                val menuState = capturedC as MutableState<*>
                // Every item passes the same callback, trip and menu state, and differs only in
                // the last argument given to DispatchMenuClick.
                DropdownMenuItem(
                    onClick = remember(menuChoice, trip) {
                        DispatchMenuClick(menuChoice, trip, menuState, 0)
                    },
                    content = DispatchItemContent.requestMap
                )

                // The alert item appears only when the trip has optionalDetails, so a menu has
                // three or four items.
                if (trip.optionalDetails != null) {
                    DropdownMenuItem(
                        onClick = remember(menuChoice, trip) {
                            DispatchMenuClick(menuChoice, trip, menuState, 1)
                        },
                        content = DispatchItemContent.createAlert
                    )
                }

                DropdownMenuItem(
                    onClick = remember(menuChoice, trip) {
                        DispatchMenuClick(menuChoice, trip, menuState, 2)
                    },
                    content = DispatchItemContent.showQrCode
                )

                DropdownMenuItem(
                    onClick = remember(menuChoice, trip) {
                        DispatchMenuClick(menuChoice, trip, menuState, 3)
                    },
                    content = DispatchItemContent.deleteTrip
                )
            }
        }
    }

    companion object {
        /**
         * Draws one direction choice: the item gets a background when its model is the timetable's
         * current direction, and its row is drawn by an IdleState with kind 0, which applies the
         * same equality check to pick the text and icon colour.
         */
        @Composable
        fun addDirectionItem(timetables: Timetables, callback: Function1<TransitStopDirectionModel, Unit>, headingStop: MutableState<String?>, stop: String?, model: TransitStopDirectionModel) {
            val m = if (timetables.direction == model) {
                Modifier.background(AppThemeLocals.LocalColors.current.tertiaryVariant, RectangleShape)
            } else {
                Modifier
            }
            DropdownMenuItem(
                onClick = remember(callback) {
                    // The click action receives the model and the shared headingStop state
                    // together with the callback.
                    DropdownClickAction(callback, model, headingStop, 1)
                },
                modifier = m,
                content = { IdleState(timetables, model, stop, 0)(this) }
            )
        }
    }
}

package travel.ticketless.app.activities.routeInformation.composable.components

import androidx.compose.runtime.Composable
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel

/** The timetable's name for [direction] (its [displayText]). */
@Composable
fun directionLabel(direction: TransitStopDirectionModel): String = direction.displayText

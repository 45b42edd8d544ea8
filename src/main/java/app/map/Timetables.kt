/*
 * Immutable timetable state whose defaults give an idle, empty Inbound table for TodayDate with a
 * white line colour and no error.
 */
package app.map

import errors.ErrorInfo
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel

data class Timetables(
    val busy: Boolean = false,
    val direction: TransitStopDirectionModel = TransitStopDirectionModel.Inbound,
    val dateSelection: DateSelection = TodayDate,
    val stopNames: List<String> = emptyList(),
    val trips: List<Trip> = emptyList(),
    val origin: String? = null,
    val destination: String? = null,
    val lineColorHexCode: String? = "#FFFFFF",
    val error: ErrorInfo? = null,
)

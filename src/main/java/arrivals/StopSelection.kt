package arrivals

import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel

/** One arrival picked in the arrivals list: the route, where it goes and the stop it serves. */
data class StopSelection(
    val stopId: String?,
    val routeName: String,
    val lozengeColor: Int,
    val textColor: Int,
    val destination: String,
    val selectable: Boolean,
    val direction: VehicleDirectionModel?,
    val serialisedStopId: String?,
)

package travel.ticketless.app.usecase.transitFilters

import co.zenbevo.android.lib.transit_api.model.TransitStopType

/**
 * The kinds of stop the map's stop filter can show or hide, one per stop type. Remote config and
 * the saved preferences name them by these constant names.
 */
enum class TransitStopFilterType {
    Subway,
    Walking,
    CableCar,
    Air,
    Bus,
    Car,
    Rail,
    Tram,
    Coach,
    Ferry,
    Unset,
    Multiple,
    CycleHired,
    CycleOwned,
    ElectricVehicle,
    Gondola,
    Funicular,
    ;

    /** The stop types this filter shows or hides: the stop type of the same name. */
    val stopTypes: List<TransitStopType>
        get() = listOf(TransitStopType.valueOf(name))
}

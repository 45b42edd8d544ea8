package travel.ticketless.app.usecase.transitFilters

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
}

package co.zenbevo.android.lib.transit_api.model

/**
 * Mode of transport served at a stop; Unset when the server gives none, Multiple for mixed stops.
 * The order is relied on (labels and icons are looked up by ordinal): it starts as GTFS route
 * types 0-7 (tram, rail, subway, bus, ferry, cable car, gondola, funicular).
 */
enum class TransitStopType {
    Tram,
    Rail,
    Subway,
    Bus,
    Ferry,
    CableCar,
    Gondola,
    Funicular,
    Air,
    Walking,
    CycleOwned,
    CycleHired,
    Car,
    Coach,
    ElectricVehicle,
    Multiple,
    Unset,
    ;

    /** Whether this is the Rail mode (app.util2.RouteUtils.distinctRoutes ranks rail routes after the others). */
    val isRail: Boolean get() = this == Rail
}

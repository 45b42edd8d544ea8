package co.zenbevo.android.lib.transit_api.model

/** Mode of transport served at a stop; Unset when the server gives none, Multiple for mixed stops. */
enum class TransitStopType {
    Unset,
    Bus,
    Coach,
    Rail,
    Subway,
    Tram,
    Ferry,
    Air,
    CableCar,
    Gondola,
    Funicular,
    Walking,
    CycleHired,
    CycleOwned,
    Car,
    ElectricVehicle,
    Multiple,
}

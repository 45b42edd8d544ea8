package co.zenbevo.android.lib.dvd.model

/** Kind of vehicle shown on the map. */
enum class VehicleDisplayType {
    Bus,
    Tram,
}

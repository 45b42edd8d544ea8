package co.zenbevo.android.lib.journey_planning_api.impl.model

/**
 * Mode of a journey leg, as the journey planning API names it. The order is relied on (segment
 * labels are picked by ordinal): GTFS route types 0-7 first (tram, subway, rail, bus, ferry, cable
 * car, gondola, funicular), then air, walking, cycling and road modes.
 */
enum class JourneyModeTypeModel {
    Tram,
    Subway,
    Rail,
    Bus,
    Ferry,
    CableCar,
    Gondola,
    Funicular,
    Air,
    Walk,
    BicycleRental,
    BicyclePersonal,
    ForHire,
    Car,
    AutonomousWheeledTransit,
    Other,
    Ignore,
    Unset,
}

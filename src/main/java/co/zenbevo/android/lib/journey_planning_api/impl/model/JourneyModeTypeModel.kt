package co.zenbevo.android.lib.journey_planning_api.impl.model

/** Mode of a journey leg, as the journey planning API names it. */
enum class JourneyModeTypeModel {
    Bus,
    Rail,
    Tram,
    CableCar,
    Subway,
    Funicular,
    Gondola,
    Ferry,
    Air,
    Walk,
    Unset,
    BicycleRental,
    BicyclePersonal,
    Car,
    ForHire,
    AutonomousWheeledTransit,
    Other,
    Ignore,
}

package app.agencyinfo.transforms

/** The info panel's arrivals cache, one per InfoPanelActivity scope (app.transit3.ScopedFactories). */
class ArrivalsCache

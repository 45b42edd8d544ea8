package app.vehicle.data

/** The info panel's custom location store, one per InfoPanelActivity scope (app.transit3.ScopedFactories). */
class CustomLocationStore

package app.infopanel.time

/** The info panel's selected time, one per InfoPanelActivity scope (app.transit3.ScopedFactories). */
class TimeSelectionState

package app.infopanel

/** The info panel's state, one per InfoPanelActivity scope (app.transit3.ScopedFactories). */
class InfoPanelState

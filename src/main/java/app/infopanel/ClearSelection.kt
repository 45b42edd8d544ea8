package app.infopanel

/**
 * The info panel's content once a vehicle is selected (MapViewModelCallbacks kind 4): no place header, the vehicle's
 * details under it (panelHeaderOf). Selected itself (a tap on the map, not on a marker), it selects nothing.
 */
data object ClearSelection : PanelItem()

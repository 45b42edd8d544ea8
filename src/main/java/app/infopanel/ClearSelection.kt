package app.infopanel

/**
 * The info panel's content once a vehicle is selected (MapViewModelCallbacks kind 4): no place header, the vehicle's
 * details under it (panelHeaderOf). A tap on the map, not on a marker, selects NoSelectionItem (MapEventHandler).
 */
data object ClearSelection : PanelItem()

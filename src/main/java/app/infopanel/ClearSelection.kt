package app.infopanel

/** The info panel's content once nothing is selected. */
data object ClearSelection : PanelItem()

package app.agencyinfo.transforms

import app.infopanel.LocationItem

/** Holds the map's selected item (a stop, place or vehicle); the map and arrivals view models are bound under it. */
interface ProductSelector {
    fun getSelectedItem(): LocationItem?
}

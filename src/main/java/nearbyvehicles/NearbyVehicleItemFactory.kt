package nearbyvehicles

import app.favourites.rows.LocatableBase

/**
 * Takes the taps on the nearby-vehicles rows: NearbyVehicleListFragment hands it each click its
 * adapter emits.
 */
interface NearbyVehicleItemFactory {
    fun bindItems(click: LocatableBase)
}

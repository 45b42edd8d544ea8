package nearbyvehicles

import app.favourites.rows.LocatableItem

/**
 * What the nearby-vehicles list shows: the vehicle rows near the user, nearest first, and whether
 * location access is allowed (without it the list shows the location prompt instead).
 */
data class NearbyVehiclesData(val vehicles: List<LocatableItem>, val isLocationAllowed: Boolean)

package favourites

import co.zenbevo.android.lib.location.LocationModel

/** The favourites list rows with the user's location they were measured from (null when unknown). */
data class FavouritesAndLocationsModel(val items: List<Any>, val location: LocationModel?)

/*
 * Picks the name to show for a saved favourite. A transit stop uses the stop's name and indicator
 * unless the favourite was renamed, and the other kinds use their title.
 */
package app.ticket.display

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

val FavouriteItemModel.displayName: String
    get() = when (this) {
        is FavouriteItemModel.TransitStop -> {
            // An unrenamed stop named "Market Sq" with indicator "C" shows as "Market Sq (C)", and
            // with no indicator just "Market Sq".
            if (favourite.name == stop.name) {
                stop.stopIndicator?.let {
                    "${stop.name} ($it)"
                } ?: stop.name
            } else {
                favourite.name
            }
        }

        is FavouriteItemModel.Place,
        is FavouriteItemModel.Location,
        is FavouriteItemModel.CustomLocation,
        -> this.title
    }

/** The label above, for callers that reach it through one name. */
object FavouriteLabels {
    @JvmStatic
    fun getDisplayName(favourite: FavouriteItemModel): String = favourite.displayName
}

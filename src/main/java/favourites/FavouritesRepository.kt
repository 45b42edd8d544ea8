package favourites

/**
 * The manage-favourites scope's registrar of the activity-result launcher that hands edited
 * favourites back; bound per activity scope and observed on the activity's lifecycle.
 */
interface FavouritesRepository

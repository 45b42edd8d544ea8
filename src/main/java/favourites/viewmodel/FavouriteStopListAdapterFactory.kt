package favourites.viewmodel

/**
 * The favourite stop list's adapter as injected into the list fragment; the implementation is a
 * RecyclerView adapter that also reports taps on its stops.
 */
interface FavouriteStopListAdapterFactory

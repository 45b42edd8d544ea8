package app.favourites

/** The favourites widget's data as other components resolve it (the secondary type of its single). */
interface FavouritesWidgetStore

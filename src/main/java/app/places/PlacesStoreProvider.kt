package app.places

/**
 * The local store of places the user keeps as favourites (the Room database implements it).
 */
interface PlacesStoreProvider

package app.di.modules2

/**
 * Type under which the favourites repository (FavouritesManager) is bound and injected.
 */
interface LocationSource

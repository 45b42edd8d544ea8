package favourites

/**
 * The favourites API: the Retrofit service the favourites module registers
 * (app.di.definitions.SingleDefinition 22 builds it through ApiRetrofitClient).
 */
interface FavouritesApi

/*
 * Registers the favourites dependencies with Koin: one shared instance each of
 * FavouritesSyncWorker, the favourites manager (also resolvable as FavouritesManager) and
 * FavouritesSync, plus ZenbeVoFavouritesWorker as a WorkManager worker whose constructor arguments
 * Koin supplies.
 */
package co.zenbevo.android.lib.favourites_api

import co.zenbevo.android.lib.favourites_api.impl.ZenbeVoFavouritesWorker
import app.favourites.FavouritesManager
import app.favourites.FavouritesSync
import app.favourites.FavouritesSyncWorker
import app.favourites.FavouritesManager as ZenbeVoFavouritesManager
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val favouritesModule = module {
    singleOf(::FavouritesSyncWorker)
    singleOf(::ZenbeVoFavouritesManager) { bind<FavouritesManager>() }
    singleOf(::FavouritesSync)
    workerOf(::ZenbeVoFavouritesWorker)
}

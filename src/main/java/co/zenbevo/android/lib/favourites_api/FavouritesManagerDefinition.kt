package co.zenbevo.android.lib.favourites_api

import app.favourites.FavouritesManager
import app.favourites.FavouritesSync
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The favourites module's singleOf definition of [FavouritesManager], with the sync, the refresh
 * scheduler and the stores from the scope.
 */
internal class FavouritesManagerDefinition :
    Lambda<FavouritesManager>(2), (Scope, ParametersHolder) -> FavouritesManager {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FavouritesManager =
        FavouritesManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}

package co.zenbevo.android.lib.favourites_api

import app.favourites.FavouritesSync
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The favourites module's singleOf definition of [FavouritesSync] over the stores the scope holds.
 */
internal class FavouritesSyncDefinition :
    Lambda<FavouritesSync>(2), (Scope, ParametersHolder) -> FavouritesSync {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FavouritesSync =
        FavouritesSync(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}

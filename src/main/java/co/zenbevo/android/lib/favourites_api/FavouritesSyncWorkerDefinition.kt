package co.zenbevo.android.lib.favourites_api

import app.favourites.FavouritesSyncWorker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The favourites module's first singleOf definition: the [FavouritesSyncWorker] that schedules the
 * favourites refresh, built from the scope (app.di.definitions.ModuleLambda binds it as
 * RefreshScheduler).
 */
internal class FavouritesSyncWorkerDefinition :
    Lambda<FavouritesSyncWorker>(2), (Scope, ParametersHolder) -> FavouritesSyncWorker {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FavouritesSyncWorker =
        FavouritesSyncWorker(scope.get(), scope.get(), scope.get())
}

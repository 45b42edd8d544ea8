package co.zenbevo.android.lib.favourites_api

import android.content.Context
import androidx.work.WorkerParameters
import app.favourites.FavouritesManager
import co.zenbevo.android.lib.favourites_api.impl.ZenbeVoFavouritesWorker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The favourites module's workerOf definition: a [ZenbeVoFavouritesWorker] over the scope's
 * [FavouritesManager]; WorkerParameters come from the scope, as Koin's WorkManager factory
 * declares them there.
 */
internal class FavouritesWorkerDefinition :
    Lambda<ZenbeVoFavouritesWorker>(2), (Scope, ParametersHolder) -> ZenbeVoFavouritesWorker {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ZenbeVoFavouritesWorker =
        ZenbeVoFavouritesWorker(scope.get<Context>(), scope.get<WorkerParameters>(), scope.get<FavouritesManager>())
}

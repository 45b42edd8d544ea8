/*
 * Builds a FavouritesRepository for a Koin definition from the scope's Context, IconStore and
 * ArrivalSettings.
 */
package co.zenbevo.android.lib.icon_api

import android.content.Context
import iconstore.IconStore
import icons.FavouritesRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.contracts.ArrivalSettings

class IconModuleSingleOfLambda2 : Lambda<FavouritesRepository>(2), (Scope, ParametersHolder) -> FavouritesRepository {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): FavouritesRepository {
        // Arguments are resolved in constructor order, so an unregistered Context fails before
        // IconStore or ArrivalSettings are looked up.
        return FavouritesRepository(
        scope.get<Context>(),
        scope.get<IconStore>(),
        scope.get<ArrivalSettings>()
        )
    }
}

/*
 * Builds a FavouriteStopPresenter from the scope's IconManager and CoroutineConfig, passed as
 * named arguments so their order does not matter. The ParametersHolder is ignored, and a missing
 * definition makes scope.get fail.
 */
package travel.ticketless.app.activities.favouriteStopList

import app.executors.CoroutineConfig
import favourites.viewmodel.FavouriteStopPresenter
import app.alerts.di.IconManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FavouriteStopPresenterFactory : (Scope, ParametersHolder) -> FavouriteStopPresenter {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FavouriteStopPresenter {
        val iconManager = scope.get<IconManager>(clazz = IconManager::class)
        val coroutineConfig = scope.get<CoroutineConfig>(clazz = CoroutineConfig::class)

        return FavouriteStopPresenter(
            iconManager = iconManager,
            coroutineConfig = coroutineConfig
        )
    }
}

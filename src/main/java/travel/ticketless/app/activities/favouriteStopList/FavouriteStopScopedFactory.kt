/*
 * Wraps the FavouriteStopListActivity resolved from the scope in FavouriteStopListCallbacks, so
 * this works only in a scope where that activity is declared; the parameters are ignored.
 */
package travel.ticketless.app.activities.favouriteStopList

import app.main.handlers.FavouriteStopListCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FavouriteStopScopedFactory : (Scope, ParametersHolder) -> FavouriteStopListCallbacks {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FavouriteStopListCallbacks {
        val activity = scope.get<FavouriteStopListActivity>(
            clazz = FavouriteStopListActivity::class
        )

        return FavouriteStopListCallbacks(activity)
    }
}

package travel.ticketless.app.activities.manageFavourites

import app.main.handlers.FavouritesResultRegistrar
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The ManageFavouritesActivity scope's registrar: one per activity scope, built on the scope's activity. */
class ManageFavouritesScopedOf1 : (Scope, ParametersHolder) -> FavouritesResultRegistrar {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FavouritesResultRegistrar(scope.get<ManageFavouritesActivity>())
}

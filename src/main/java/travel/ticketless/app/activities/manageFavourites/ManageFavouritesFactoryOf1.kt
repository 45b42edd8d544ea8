package travel.ticketless.app.activities.manageFavourites

import app.favourites.manage.ManageFavouritesAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The ManageFavouritesActivity scope's adapter definition: a new adapter on every request. */
class ManageFavouritesFactoryOf1 : (Scope, ParametersHolder) -> ManageFavouritesAdapter {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ManageFavouritesAdapter(scope.get(), scope.get(), scope.get(), scope.get())
}

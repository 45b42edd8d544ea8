package travel.ticketless.app.activities.manageFavourites

import app.favourites.manage.ManageFavouritesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The ManageFavouritesActivity scope's view model definition: the application and the favourites manager from the scope. */
class ManageFavouritesViewModelOf1 : (Scope, ParametersHolder) -> ManageFavouritesViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ManageFavouritesViewModel(scope.get(), scope.get())
}

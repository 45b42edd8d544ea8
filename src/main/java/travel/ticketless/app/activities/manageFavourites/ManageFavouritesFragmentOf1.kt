package travel.ticketless.app.activities.manageFavourites

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The ManageFavouritesActivity scope's fragment definition: the fragment with its adapter, settings and repository from the scope. */
class ManageFavouritesFragmentOf1 : (Scope, ParametersHolder) -> ManageFavouritesFragment {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ManageFavouritesFragment(scope.get(), scope.get(), scope.get())
}

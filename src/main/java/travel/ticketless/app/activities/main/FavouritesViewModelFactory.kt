/*
 * Assembles a FavouritesViewModel from eight scope lookups: application, acountProvider,
 * repository, hybridDistanceUnits, locationProvider, distanceFormat, stopsRepository and clock.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import favourites.viewmodel.FavouritesViewModel
import org.koin.core.scope.Scope

internal class FavouritesViewModelFactory : Function2<Scope, DefinitionParameters, FavouritesViewModel> {
    /**
     * Kotlin evaluates the arguments in source order, so the lookups run top to bottom and the
     * first unresolved type aborts construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        FavouritesViewModel(
            application = scope.get(),
            acountProvider = scope.get(),
            repository = scope.get(),
            hybridDistanceUnits = scope.get(),
            locationProvider = scope.get(),
            distanceFormat = scope.get(),
            stopsRepository = scope.get(),
            clock = scope.get(),
        )
}

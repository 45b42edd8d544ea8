/*
 * Creates a StopArrivalsViewModel from eleven scope lookups, each typed by its constructor
 * parameter; parameters passed to the definition are ignored, so callers cannot supply any
 * dependency.
 */
package travel.ticketless.app.activities.main

import app.agencyinfo.transforms.StopArrivalsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val arrivalViewModelFactory = {
        scope: Scope,
        params: DefinitionParameters,
    ->
    StopArrivalsViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}

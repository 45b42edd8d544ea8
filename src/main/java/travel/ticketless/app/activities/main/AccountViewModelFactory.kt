/*
 * Creates an AccountViewModel from six scope lookups, each resolving the type declared at its
 * constructor position; the passed parameters go unused.
 */
package travel.ticketless.app.activities.main

import app.account.ui.AccountViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val accountViewModelFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    AccountViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}

/*
 * Builds an AccountFragment from the Koin scope, passing one dependency whose type Koin infers
 * from the constructor parameter.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.account.AccountFragment

val accountFragmentFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    AccountFragment(
        scope.get()
    )
}

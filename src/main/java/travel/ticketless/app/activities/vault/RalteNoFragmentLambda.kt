/*
 * Builds a RalteNoFragment for Koin, filling its four constructor arguments through scope.get()
 * lookups inferred from their types; the parameters go unused.
 */
package travel.ticketless.app.activities.vault

import di.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.vault.definitions.RalteNoFragment

class RalteNoFragmentLambda: Lambda<RalteNoFragment>(2),
    (Scope, DefinitionParameters) -> RalteNoFragment {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RalteNoFragment =
        RalteNoFragment(scope.get(), scope.get(), scope.get(), scope.get())
}

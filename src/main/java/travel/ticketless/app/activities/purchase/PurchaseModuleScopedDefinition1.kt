package travel.ticketless.app.activities.purchase

import app.main.handlers.PurchaseNavigation
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin scoped definition that builds [PurchaseNavigation] from the activity and shared preferences.
 */
class PurchaseModuleScopedDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Lookup is by type only, so both bindings must be reachable from this scope.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return PurchaseNavigation(
            scope.get(),
            scope.get()
        )
    }
}

/*
 * Builds a SmartcardProductListPresenter from one dependency resolved from the Koin scope and
 * returns a new presenter on each call.
 */
package travel.ticketless.app.activities.purchase

import presenters.SmartcardProductListPresenter
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin factory definition that builds [SmartcardProductListPresenter] from the scope.
 */
class PurchaseSmartcardProductListFactoryDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // The lookup type comes from the presenter's constructor parameter.
        return SmartcardProductListPresenter(
            scope.get()
        )
    }
}

/*
 * Builds a ChipFilterBinder, which takes no arguments, so each call just returns a new binder.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import productlist.nav.ChipFilterBinder

/**
 * Koin factory definition that builds [ChipFilterBinder].
 */
class PurchaseProductListFactoryDefinition2 : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * The scope and the parameters are both unused.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        return ChipFilterBinder(

        )
    }
}

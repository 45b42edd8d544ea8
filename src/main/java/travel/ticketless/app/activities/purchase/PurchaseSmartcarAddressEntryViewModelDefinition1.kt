/*
 * Builds an AddressEntryViewModel with no constructor arguments, ignoring both the scope and the
 * parameters.
 */
package travel.ticketless.app.activities.purchase

import app.checkout2.AddressEntryViewModel
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin view model definition that builds [AddressEntryViewModel].
 */
class PurchaseSmartcarAddressEntryViewModelDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Returns a new view model per call.
        return AddressEntryViewModel(

        )
    }
}

/*
 * Builds a NameEntryViewModel with no constructor arguments. The scope and the parameters go
 * unread.
 */
package travel.ticketless.app.activities.purchase

import app.purchase.smartcard.NameEntryViewModel
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

/**
 * Koin view model definition that builds [NameEntryViewModel].
 */
class PurchaseSmartcarNameEntryViewModelDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // A new view model is created on each call.
        return NameEntryViewModel(

        )
    }
}

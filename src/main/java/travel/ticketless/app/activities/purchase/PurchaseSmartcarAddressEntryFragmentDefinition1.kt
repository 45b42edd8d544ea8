/*
 * Builds a SmartcardAddressEntryFragment through its no-argument constructor. No dependencies are
 * resolved from the scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.smartcardAddressEntry.SmartcardAddressEntryFragment

/**
 * Koin fragment definition that builds [SmartcardAddressEntryFragment].
 */
class PurchaseSmartcarAddressEntryFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // A new fragment is created on each invocation.
        return SmartcardAddressEntryFragment(

        )
    }
}

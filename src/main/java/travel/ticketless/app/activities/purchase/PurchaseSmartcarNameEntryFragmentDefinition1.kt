/*
 * Builds a SmartcardNameEntryFragment through its no-argument constructor, so nothing is looked up
 * in the scope.
 */
package travel.ticketless.app.activities.purchase

import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.purchase.smartcardNameEntry.SmartcardNameEntryFragment

/**
 * Koin fragment definition that builds [SmartcardNameEntryFragment].
 */
class PurchaseSmartcarNameEntryFragmentDefinition1 : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any? {
        // Every invocation yields a new fragment.
        return SmartcardNameEntryFragment(

        )
    }
}

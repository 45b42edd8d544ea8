/*
 * Produces a DataCollectionFragment for Koin, pulling its config manager and coordinator from the
 * scope passed in and ignoring the definition parameters.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.dataCollection.DataCollectionFragment

class ReserveDataCollectionFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // Every call constructs a separate fragment instance.
        return DataCollectionFragment(
            configManager = scope.get(),
            coordinator = scope.get()
        )
    }
}

/*
 * Builds a DataCollectionBinding for Koin each time this definition runs, taking its activity from
 * the calling scope.
 */
package travel.ticketless.app.activities.reserve

import app.main.handlers.DataCollectionBinding
import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveActivityBindingDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // The activity is resolved explicitly as ReserveActivity, so the scope must be able to
        // supply one.
        return DataCollectionBinding(
            activity = scope.get<ReserveActivity>()
        )
    }
}

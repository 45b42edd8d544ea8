/*
 * Supplies an InboxAdapter with four dependencies resolved from the Koin scope: an Android
 * Context, IconManager, ActionHandler and CoroutineConfig. Definition parameters are not read.
 */
package travel.ticketless.app.activities.main

import app.actions.ActionHandler
import app.alerts.InboxAdapter
import android.content.Context
import app.executors.CoroutineConfig
import app.alerts.di.IconManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

class InboxAdapterFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Each call resolves the dependencies again and returns a new adapter, with the lookups
     * running in argument order.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        InboxAdapter(
            context = scope.get<Context>(),
            iconManager = scope.get<IconManager>(),
            actionHandler = scope.get<ActionHandler>(),
            coroutines = scope.get<CoroutineConfig>(),
        )
}

/*
 * Resolves a Context, a ProfileRepository and a StoreRegistry from the Koin scope and passes them,
 * in that positional order, to a new TicketRefreshWorker. The parameters argument is not used.
 */
package co.zenbevo.android.lib.tickets_api

import android.content.Context
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import profile.ProfileRepository
import app.dispatch4.TicketRefreshWorker
import app.store.StoreRegistry

/**
 * Koin single definition that builds a [TicketRefreshWorker] from the scope's dependencies.
 */
class TicketsModuleSingleOfLambda : Function2<Scope, @ParameterName(name = "it") DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any = TicketRefreshWorker(
            scope.get<Context>(),
            scope.get<ProfileRepository>(),
            scope.get<StoreRegistry>(),
    )
}

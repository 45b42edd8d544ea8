/*
 * Pulls a Context, WorkerParameters and a RouteRepositoryImpl from the Koin scope and hands them
 * to ZenbeVoTicketWorker by name. The worker's createWork later calls loadTickets on that
 * repository. The parameters argument is not used.
 */
package co.zenbevo.android.lib.tickets_api

import android.content.Context
import androidx.work.WorkerParameters
import co.zenbevo.android.lib.tickets_api.impl.ZenbeVoTicketWorker
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.di.definitions.RouteRepositoryImpl

/**
 * Koin worker definition that builds an [ZenbeVoTicketWorker] from the scope's dependencies.
 */
class TicketsModuleWorkerOfLambda : Function2<Scope, @ParameterName(name = "it") DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any = ZenbeVoTicketWorker(
            context = scope.get<Context>(),
            workerParameters = scope.get<WorkerParameters>(),
            manager = scope.get<RouteRepositoryImpl>(),
    )
}

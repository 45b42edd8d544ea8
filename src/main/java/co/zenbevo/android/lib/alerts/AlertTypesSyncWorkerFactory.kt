/*
 * Builds an AlertTypesSyncWorker from a Context and an AlertsRepository, both resolved from the
 * scope it is invoked with.
 */
package co.zenbevo.android.lib.alerts

import android.content.Context
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import repository.AlertsRepository
import app.alerts2.AlertTypesSyncWorker

internal class AlertTypesSyncWorkerFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val context = scope.get<Context>()
        val repository = scope.get<AlertsRepository>()
        // Only the scope is read; the definition parameters are ignored.
        return AlertTypesSyncWorker(context, repository)
    }
}

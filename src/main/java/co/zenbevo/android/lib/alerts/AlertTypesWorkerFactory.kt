/*
 * Creates a ZenbeVoAlertTypesWorker by resolving an AlertsSyncer, a Context and WorkerParameters
 * from the scope, so all three must be resolvable there when invoked.
 */
package co.zenbevo.android.lib.alerts

import android.content.Context
import androidx.work.WorkerParameters
import co.zenbevo.android.lib.alerts.impl.ZenbeVoAlertTypesWorker
import alertsapi.AlertsSyncer
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

internal class AlertTypesWorkerFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val manager = scope.get<AlertsSyncer>()
        val context = scope.get<Context>()
        val params = scope.get<WorkerParameters>()
        // Argument order follows the worker constructor: syncer first, then the two RxWorker
        // arguments.
        return ZenbeVoAlertTypesWorker(manager, context, params)
    }
}

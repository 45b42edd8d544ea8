/*
 * Creates a ZenbeVoAlertsWorker from an AlertsSyncer, a Context and WorkerParameters, each
 * resolved from the scope when invoked.
 */
package co.zenbevo.android.lib.alerts

import android.content.Context
import androidx.work.WorkerParameters
import co.zenbevo.android.lib.alerts.impl.ZenbeVoAlertsWorker
import alertsapi.AlertsSyncer
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

internal class AlertsWorkerFactory : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val manager = scope.get<AlertsSyncer>()
        val context = scope.get<Context>()
        val params = scope.get<WorkerParameters>()
        // Context and params pass straight through to RxWorker; the syncer drives the work.
        return ZenbeVoAlertsWorker(manager, context, params)
    }
}

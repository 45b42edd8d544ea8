/*
 * Supplies a Koin worker definition that builds a ZenbeVoAgencyWorker from a Context,
 * WorkerParameters and an AgencyRefresher, each resolved by type from the scope.
 */
package co.zenbevo.android.lib.agencies_api

import android.content.Context
import androidx.work.WorkerParameters
import co.zenbevo.android.lib.agencies_api.impl.ZenbeVoAgencyWorker
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.agencies.AgencyRefresher

/** Worker definition of the agencies module: builds [ZenbeVoAgencyWorker] from scope dependencies. */
class AgenciesModuleWorkerOf1 : (Scope, DefinitionParameters) -> ZenbeVoAgencyWorker {
    override fun invoke(worker: Scope, it: DefinitionParameters): ZenbeVoAgencyWorker {
        // If any of the three types cannot be resolved from the scope, the get call fails and no
        // worker is built.
        return ZenbeVoAgencyWorker(
            worker.get<Context>(),
            worker.get<WorkerParameters>(),
            worker.get<AgencyRefresher>(),
        )
    }
}

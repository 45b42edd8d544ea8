/*
 * Builds a ZenbeVoIconWorker for a Koin worker definition, resolving its Context, WorkerParameters
 * and IconManagerSource from the scope.
 */
package co.zenbevo.android.lib.icon_api

import android.content.Context
import androidx.work.WorkerParameters
import co.zenbevo.android.lib.icon_api.impl.ZenbeVoIconWorker
import iconsource.IconManagerSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IconModuleWorkerOfLambda : Lambda<ZenbeVoIconWorker>(2), (Scope, ParametersHolder) -> ZenbeVoIconWorker {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ZenbeVoIconWorker {
        // The worker's createWork casts this IconManagerSource to IconManager, so the registered
        // source must be an IconManager.
        return ZenbeVoIconWorker(
        scope.get<Context>(),
        scope.get<WorkerParameters>(),
        scope.get<IconManagerSource>()
        )
    }
}

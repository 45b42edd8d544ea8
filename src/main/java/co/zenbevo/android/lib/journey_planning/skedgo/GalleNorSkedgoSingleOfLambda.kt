/*
 * Builds a SkedgoJourneyPlanService for a Koin definition. It takes the SkedgoApi, the
 * SkedgoConfig, both formatter types, the Context and the Clock from the calling scope.
 */
package co.zenbevo.android.lib.journey_planning.skedgo

import android.content.Context
import app.formatting.FormatterFactory
import app.config.remote.SkedgoConfig
import journey.FormatterProvider
import gallenor.SkedgoApi
import app.gallenor.SkedgoJourneyPlanService
import java.time.Clock
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GalleNorSkedgoSingleOfLambda : Lambda<SkedgoJourneyPlanService>(2), (Scope, ParametersHolder) -> SkedgoJourneyPlanService {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SkedgoJourneyPlanService {
        // Arguments are resolved in constructor order, so the first unregistered type among the
        // six stops construction.
        return  SkedgoJourneyPlanService(
        scope.get<SkedgoApi>(),
        scope.get<SkedgoConfig>(),
        scope.get<FormatterProvider>(),
        scope.get<FormatterFactory>(),
        scope.get<Context>(),
        scope.get<Clock>()
        )
    }
}

package travel.ticketless.app

import distance.MeasureHelper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The top-level module's singleOf definition of the distance formatter over the app context
 * (app.dispatch4.SwitchLambda switch2 registers it and binds it as distance.DistanceContext).
 */
internal class `DIKt$ticketlessModule$lambda$54$$inlined$singleOf$2` :
    Lambda<MeasureHelper>(2), (Scope, ParametersHolder) -> MeasureHelper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MeasureHelper = MeasureHelper(scope.get())
}

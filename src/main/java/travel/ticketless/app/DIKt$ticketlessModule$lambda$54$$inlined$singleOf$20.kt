package travel.ticketless.app

import app.transit.ForegroundArrivalsTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The top-level module's singleOf definition of the live monitoring tracker over the context,
 * settings provider and notification channels the scope holds (app.dispatch4.SwitchLambda switch2
 * registers it and binds it as arrivals.ArrivalsTracker).
 */
internal class `DIKt$ticketlessModule$lambda$54$$inlined$singleOf$20` :
    Lambda<ForegroundArrivalsTracker>(2), (Scope, ParametersHolder) -> ForegroundArrivalsTracker {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ForegroundArrivalsTracker =
        ForegroundArrivalsTracker(scope.get(), scope.get(), scope.get())
}

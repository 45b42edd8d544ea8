package app.ticketing

import app.trips.TripStateWatcher
import app.viewmodel2.AppViewModel
import environment.AppEnvironment
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition bodies of the top-level module that capture the app's setup and environment
 * (app.dispatch4.SwitchLambda switch2): 2 the timer trip event processor, which follows the current
 * trip on the setup's device clock.
 */
class TicketingDefinitions(
    @JvmField val setup: AppViewModel,
    @JvmField val index: Int,
    @JvmField val environment: AppEnvironment,
) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (index) {
        2 -> TripStateWatcher(scope.get(), setup.clock.value as Clock)
        else -> throw IllegalArgumentException("No definition for case $index")
    }
}

package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import app.passengers.AdapterListener
import passengerselection.PassengersCoordinator
import app.settings.AppSettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.passengers.SelectPassengersFragment

class ReservePassengersFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // configManager is resolved as AppSettingsProvider, as in the route fragment; the
        // coordinator and adapter listener come from the same scope.
        return SelectPassengersFragment(
            configManager = scope.get<AppSettingsProvider>(),
            coordinator = scope.get<PassengersCoordinator>(),
            adapter = scope.get<AdapterListener>()
        )
    }
}

package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import app.passengers.AdapterListener
import app.passengers.PassengersViewModel
import app.settings.AppSettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.passengers.SelectPassengersFragment

class ReservePassengersFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // configManager is resolved as AppSettingsProvider, not ReserveConfigManager as in the
        // route fragment; the view model and listener come from the same scope.
        return SelectPassengersFragment(
            configManager = scope.get<AppSettingsProvider>(),
            viewModel = scope.get<PassengersViewModel>(),
            adapterListener = scope.get<AdapterListener>()
        )
    }
}

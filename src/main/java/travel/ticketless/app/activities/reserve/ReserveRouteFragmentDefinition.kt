package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import app.dispatch.RouteCoordinator
import app.dispatch.RouteViewModel
import app.reserve2.ReserveConfigManager
import app.settings.AppSettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.route.SelectRouteFragment

class ReserveRouteFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // Here configManager resolves to ReserveConfigManager and settings to AppSettingsProvider;
        // all four lookups must succeed before the fragment is built.
        return SelectRouteFragment(
            coordinator = scope.get<RouteCoordinator>(),
            viewModel = scope.get<RouteViewModel>(),
            configManager = scope.get<ReserveConfigManager>(),
            settings = scope.get<AppSettingsProvider>()
        )
    }
}

/*
 * Builds an InfoPanelViewModel by resolving fifteen dependencies from the Koin scope, including
 * the Application, location, account, settings, clock and preferences types. Definition parameters
 * are ignored.
 */
package travel.ticketless.app.activities.main

import account.AccountProvider
import analytics.events.AnalyticsTracker
import android.app.Application
import arrivals.ArrivalsTracker
import location.LocationAware
import distance.DistanceContext
import app.alerts.di.IconManager
import app.infopanel.ActivityNavigator
import app.infopanel.InfoPanelViewModel
import java.time.Clock
import app.preferences.Preferences
import location.LocationManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.agencyinfo.transforms.ProductSelector
import app.settings.AppSettingsProvider
import app.di.modules2.LocationSource
import app.vehicle.details.VehicleDetailsPresenter

class InfoPanelViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Arguments are named, so each one binds to its constructor parameter whatever its position;
     * the lookups run top to bottom, and the first type with no binding throws and stops
     * construction.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        InfoPanelViewModel(
            application = scope.get<Application>(),
            favouritesRepository = scope.get<LocationSource>(),
            accountManager = scope.get<AccountProvider>(),
            locationProvider = scope.get<LocationManager>(),
            appConfig = scope.get<AppSettingsProvider>(),
            clock = scope.get<Clock>(),
            dialogRouter = scope.get<IconManager>(),
            searchRepository = scope.get<ArrivalsTracker>(),
            featureFlags = scope.get<DistanceContext>(),
            selectionStore = scope.get<ProductSelector>(),
            tabState = scope.get<LocationAware>(),
            panelStateController = scope.get<VehicleDetailsPresenter>(),
            eventDispatcher = scope.get<AnalyticsTracker>(),
            store = scope.get<ActivityNavigator>(),
            hybridSettings = scope.get<Preferences>(),
        )
}

package travel.ticketless.app.activities.main

import account.AccountProvider
import analytics.events.AnalyticsTracker
import android.app.Application
import arrivals.ArrivalsTracker
import awareness.LocationAware
import distance.DistanceContext
import app.alerts.di.IconManager
import app.infopanel.ActivityNavigator
import app.infopanel.InfoPanelViewModel
import java.time.Clock
import localisation.LocalisationProvider
import location.LocationManager2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.agencyinfo.transforms.ProductSelector
import app.settings.AppSettingsProvider
import app.di.modules2.LocationSource
import app.vehicle.details.VehicleDetailsPresenter

/**
 * Fifteen dependencies are resolved from the scope in argument order. A missing definition makes
 * get throw, and no view model is created.
 */
class InfoPanelViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * The return type is inferred as InfoPanelViewModel, narrowing Function2's Any. Callers going
     * through the interface still see only Any.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        InfoPanelViewModel(
            application = scope.get<Application>(),
            locationSource = scope.get<LocationSource>(),
            accountProvider = scope.get<AccountProvider>(),
            locationManager = scope.get<LocationManager2>(),
            settings = scope.get<AppSettingsProvider>(),
            clock = scope.get<Clock>(),
            iconManager = scope.get<IconManager>(),
            arrivalsTracker = scope.get<ArrivalsTracker>(),
            distanceContext = scope.get<DistanceContext>(),
            productSelector = scope.get<ProductSelector>(),
            locationAware = scope.get<LocationAware>(),
            vehicleDetailsPresenter = scope.get<VehicleDetailsPresenter>(),
            tracker = scope.get<AnalyticsTracker>(),
            activityNavigator = scope.get<ActivityNavigator>(),
            localisation = scope.get<LocalisationProvider>(),
        )
}

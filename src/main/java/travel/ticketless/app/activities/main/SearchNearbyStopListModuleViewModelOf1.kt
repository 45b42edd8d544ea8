/*
 * Builds a NearbyStopsViewModel by resolving eight dependencies from the Koin scope by type and
 * handing them to its constructor by position.
 */
package travel.ticketless.app.activities.main

import app.actions.ActionHandler
import android.app.Application
import distance.DistanceContext
import location.LocationManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.di.modules2.LocationSource
import app.settings.AppSettingsProvider
import app.stops.NearbyStopsViewModel
import app.preferences.Preferences
import stopquery.StopQueryDao

class SearchNearbyStopListModuleViewModelOf1 : Function2<Scope, DefinitionParameters,
    NearbyStopsViewModel> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): NearbyStopsViewModel {
    // If any one of these lookups has no definition, Koin throws before the view model is built,
    // so a new constructor parameter needs a matching definition.
    val application: Application = scope.get()
    val locationManager: LocationManager = scope.get()
    val settings: AppSettingsProvider = scope.get()
    val distanceContext: DistanceContext = scope.get()
    val actionHandler: ActionHandler = scope.get()
    val preferences: Preferences = scope.get()
    val locationSource: LocationSource = scope.get()
    val stopQueryDao: StopQueryDao = scope.get()
    // The argument order follows the constructor's parameters, and the lookups above run in that
    // same order.
    return NearbyStopsViewModel(application, locationManager, settings, distanceContext,
        actionHandler, preferences, locationSource, stopQueryDao)
  }
}

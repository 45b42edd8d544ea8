/*
 * Builds a FavouritesViewModel by resolving its eight dependencies from the Koin scope one by one
 * and passing them positionally; the ParametersHolder is not read. Preferences is imported under
 * the name StopsRepository, so stopsRepository is whatever the scope defines for Preferences.
 */
package travel.ticketless.app.activities.favouriteStopList

import account.AccountProvider
import android.app.Application
import distance.DistanceContext
import favourites.viewmodel.FavouritesViewModel
import java.time.Clock
import location.LocationManager
import app.di.modules2.LocationSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import app.preferences.Preferences as StopsRepository

class FavouriteStopViewModelFactory : (Scope, ParametersHolder) -> FavouritesViewModel {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FavouritesViewModel {
        val application = scope.get<Application>(clazz = Application::class)
        val accountProvider = scope.get<AccountProvider>(
            clazz = AccountProvider::class,
        )
        val locationSource = scope.get<LocationSource>(
            clazz = LocationSource::class,
        )
        val stopsRepository = scope.get<StopsRepository>(
            clazz = StopsRepository::class,
        )
        val locationManager = scope.get<LocationManager>(
            clazz = LocationManager::class,
        )
        val distanceContext = scope.get<DistanceContext>(
            clazz = DistanceContext::class
        )
        val appSettingsProvider = scope.get<AppSettingsProvider>(
            clazz = AppSettingsProvider::class,
        )
        // The Clock comes from the scope, so any time-dependent behaviour in the view model
        // follows whichever Clock that scope defines.
        val clock = scope.get<Clock>(clazz = Clock::class)

        // Arguments are positional and must follow the constructor's parameter order exactly.
        return FavouritesViewModel(
            application,
            accountProvider,
            locationSource,
            stopsRepository,
            locationManager,
            distanceContext,
            appSettingsProvider,
            clock
        )
    }
}

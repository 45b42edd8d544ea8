/*
 * Builds a FavouriteStopListFragment by resolving its adapter factory, settings provider and
 * navigator from the given Koin Scope and passing them to the constructor; the ParametersHolder is
 * never read.
 */
package travel.ticketless.app.activities.favouriteStopList

import favourites.viewmodel.FavouriteStopListAdapterFactory
import favourites.viewmodel.FavouriteStopNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider

class FavouriteStopFragmentFactory : (Scope, ParametersHolder) -> FavouriteStopListFragment {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FavouriteStopListFragment {
        val favouriteStopListAdapter =
            scope.get<FavouriteStopListAdapterFactory>(FavouriteStopListAdapterFactory::class)
        val settingsProvider = scope.get<AppSettingsProvider>(
            clazz = AppSettingsProvider::class
        )
        val placePickerLauncher = scope.get<FavouriteStopNavigator>(
            FavouriteStopNavigator::class
        )

        // Arguments are positional, so their order must match the fragment's constructor: adapter
        // factory, settings provider, then navigator.
        return FavouriteStopListFragment(
            favouriteStopListAdapter,
            settingsProvider,
            placePickerLauncher
        )
    }
}

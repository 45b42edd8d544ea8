/*
 * Gathers the thirteen collaborators a WalletViewModel needs from the Koin scope, one typed get
 * per dependency, and passes them positionally to its constructor. Fetch order matches constructor
 * order, so adding or reordering a dependency means editing both the get list and the argument
 * list in step.
 */
package travel.ticketless.app.activities.main

import android.app.Application
import account.AccountProvider
import analytics.AnalyticsTracker
import app.contracts.ArrivalSettings
import travel.tokens.api.ProductRepository
import navigation.Navigator
import notifications.NotificationFeatureType
import app.di.definitions.RouteRepository
import app.products.ProviderKey
import app.settings.AppSettingsProvider
import app.preferences.Preferences
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel

class WalletViewModelFactory : Function2<Scope, ParametersHolder, WalletViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): WalletViewModel {
        val application: Application = scope.get()
        val analytics: AnalyticsTracker = scope.get()
        // This is resolved by the NotificationFeatureType type, and the newFeatured name plays no
        // part in the lookup.
        val newFeatured: NotificationFeatureType = scope.get()
        val accountProvider: AccountProvider = scope.get()
        val routeRepository: RouteRepository = scope.get()
        val providerKey: ProviderKey = scope.get()
        val appSettings: AppSettingsProvider = scope.get()
        // The Preferences instance is passed in the ticketsStateHolder slot, and the scope lookup
        // is keyed on Preferences.
        val ticketsStateHolder: Preferences = scope.get()
        val arrivalSettings: ArrivalSettings = scope.get()
        val productRepository: ProductRepository = scope.get()
        val clock: Clock = scope.get()
        val navigator: Navigator = scope.get()
        val ticketingService: TicketingTypeUseCase = scope.get()
        // Arguments are positional, so this order must match WalletViewModel's constructor
        // parameter order exactly.
        return WalletViewModel(
            application,
            analytics,
            newFeatured,
            accountProvider,
            routeRepository,
            providerKey,
            appSettings,
            ticketsStateHolder,
            arrivalSettings,
            productRepository,
            clock,
            navigator,
            ticketingService
        )
    }
}

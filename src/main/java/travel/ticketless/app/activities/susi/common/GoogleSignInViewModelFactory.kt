/*
 * Builds a GoogleSignInViewModel for Koin from the Android Application plus the account provider,
 * settings and stops provider, all resolved from the scope.
 */
package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import android.app.Application
import app.auth.StopsProvider
import app.auth2.GoogleSignInViewModel
import app.settings.AppSettingsProvider
import org.koin.core.scope.Scope
import account.AccountProvider

// Koin view model definition that builds the sign-in view model from scoped dependencies.
internal class GoogleSignInViewModelFactory : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(viewModel: Scope, params: DefinitionParameters): Any {
        // Application is resolved like the other three values, so if Koin has no Application
        // registered, this get throws before the view model is built.
        val application = viewModel.get<Application>()
        val accountProvider = viewModel.get<AccountProvider>()
        val appSettings = viewModel.get<AppSettingsProvider>()
        val stopsProvider = viewModel.get<StopsProvider>()
        return GoogleSignInViewModel(
            application,
            accountProvider,
            appSettings,
            stopsProvider
        )
    }
}

package travel.ticketless.app.user

import account.AccountProvider
import splash.SplashViewModel
import app.settings.AppSettingsProvider
import org.koin.core.definition.Definition

/**
 * The Koin definition body of the root SplashViewModel: the clock, the client config source and the
 * account provider.
 */
fun userViewModuleViewModelOf(): Definition<SplashViewModel> = {
    SplashViewModel(get(), get<AppSettingsProvider>(), get<AccountProvider>())
}

package travel.ticketless.app.user

import account.AccountProvider
import app.lifecycle.base.UserViewModel
import app.settings.AppSettingsProvider
import org.koin.core.definition.Definition

/**
 * The Koin definition body of the root UserViewModel: the clock, the client config source and the
 * account provider.
 */
fun userViewModuleViewModelOf(): Definition<UserViewModel> = {
    UserViewModel(get(), get<AppSettingsProvider>(), get<AccountProvider>())
}

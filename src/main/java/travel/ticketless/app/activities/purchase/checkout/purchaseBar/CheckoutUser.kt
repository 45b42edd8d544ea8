package travel.ticketless.app.activities.purchase.checkout.purchaseBar

import account.AccountProvider
import accountapi.UserInfoModel
import app.settings.AppSettingsProvider
import org.koin.core.context.GlobalContext

/**
 * The signed-in user's account details as they stand now, or null with no one signed in (or
 * before Koin has started): the current value of the app's [AccountProvider].
 */
fun AppSettingsProvider.getUser(): UserInfoModel? =
    GlobalContext.getOrNull()
        ?.getOrNull<AccountProvider>()
        ?.accountUpdates()
        ?.blockingFirst()
        ?.takeIf { it.isAuthenticated() }

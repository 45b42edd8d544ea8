package En

import account.AccountProvider
import android.content.Context
import app.settings.AppSettingsProvider
import settings.SettingsService

/**
 * The account holder the top-level module builds (travel.ticketless.app.SingleDefinition6) from the
 * context, the account and the app settings, bound as [SettingsService] (app.di.ModuleDsl case 6).
 */
class AccountHolder(
    val context: Context,
    val accountProvider: AccountProvider,
    val settingsProvider: AppSettingsProvider,
) : SettingsService

package app.shortcuts

import account.AccountProvider
import android.content.Context
import app.settings.AppSettingsProvider

/** Keeps the account-dependent parts of the app (its launcher shortcuts) in step with the account. */
interface AccountHolder {
    /** The application context its shortcut updates go through. */
    val context: Context

    val accountApi: AccountProvider

    /** The client settings that decide which shortcuts show (ShortcutMapper, app.events.Dispatcher kind 18). */
    val configSource: AppSettingsProvider
}

package app.shortcuts

import account.AccountProvider
import android.content.Context

/** Keeps the account-dependent parts of the app (its launcher shortcuts) in step with the account. */
interface AccountHolder {
    /** The application context its shortcut updates go through. */
    val context: Context

    val accountApi: AccountProvider
}

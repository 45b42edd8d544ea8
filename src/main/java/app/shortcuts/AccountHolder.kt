package app.shortcuts

import account.AccountProvider

/** Keeps the account-dependent parts of the app (its launcher shortcuts) in step with the account. */
interface AccountHolder {
    val accountApi: AccountProvider
}

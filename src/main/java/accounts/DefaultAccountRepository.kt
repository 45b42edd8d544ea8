package accounts

import co.zenbevo.android.lib.account_api.impl.AccountApiClient

/** The signed-in account, reached through the account API client. */
class DefaultAccountRepository(@JvmField val api: AccountApiClient)

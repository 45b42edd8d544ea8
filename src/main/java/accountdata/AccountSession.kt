package accountdata

import account.AccountStorage

/** The account module's session store, registered as [AccountStorage]. */
class AccountSession : AccountStorage

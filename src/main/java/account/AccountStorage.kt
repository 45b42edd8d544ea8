package account

/** The account's session store as the account module registers it ([accountdata.AccountSession]). */
interface AccountStorage

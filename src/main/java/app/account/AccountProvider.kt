package app.account

/** The account interface is [account.AccountProvider]; some callers name it app.account.AccountProvider. */
typealias AccountProvider = account.AccountProvider

package account

/** Follows the account as it changes; the account API client registers as one. */
interface AccountListener

package app.account

/**
 * Configuration of the account service (the client config source implements the settings it
 * reads).
 */
interface AccountApi

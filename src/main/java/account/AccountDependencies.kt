package account

/** What the account module takes from the app: the configuration its API client is built from. */
interface AccountDependencies {
    fun configure(): AccountConfiguration
}

/** The configuration the account module reads its API settings from. */
interface AccountConfiguration {
    fun apiSettings(): AccountApiSettings
}

/** Where the account API is and which version of it the client speaks. */
interface AccountApiSettings {
    fun getAccountApiPath(): String
    fun getAccountApiVersion(): String
}

package preferences

/** What the preferences module takes from the app: the configuration its API client is built from. */
interface PreferencesDependencies {
    fun configure(): PreferencesConfiguration
}

/** The configuration the preferences module reads its API settings from. */
interface PreferencesConfiguration {
    fun apiSettings(): PreferencesApiSettings
}

/** Where the preferences API is and which version of it the client speaks. */
interface PreferencesApiSettings {
    fun getPreferencesApiPath(): String
    fun getPreferencesApiVersion(): String
}

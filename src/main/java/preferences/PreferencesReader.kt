package preferences

/**
 * The user-preferences service (app.account.preferences.PreferencesService: the preferences API and
 * the account provider it is called for); Koin binds it under this name.
 */
interface PreferencesReader

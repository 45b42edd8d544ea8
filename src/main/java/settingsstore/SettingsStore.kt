package settingsstore

/** The settings store handed to the search view model. */
interface SettingsStore

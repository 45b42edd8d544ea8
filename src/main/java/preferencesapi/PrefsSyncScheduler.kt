package preferencesapi

/**
 * The user-preferences sync scheduler: app.account.preferences.PeriodicPrefsSyncWorker schedules the
 * periodic and the one-time preferences sync and cancels both.
 */
interface PrefsSyncScheduler

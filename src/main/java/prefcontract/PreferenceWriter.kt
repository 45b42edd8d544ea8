package prefcontract

/**
 * The user-preferences store the sync worker (ZenbeVoPreferencesSyncWorker) merges into and uploads
 * from; that worker takes it as the ZenbeVoPreferencesManager.
 */
interface PreferenceWriter

package sync

/** Keeps the user's data in step with the server while the home screen is up. */
interface SyncManager

package loadstate

/** A value while a sync is still running. */
data class Syncing<T>(val value: T)

/** A value once the sync has finished. */
data class Synced<T>(val value: T)

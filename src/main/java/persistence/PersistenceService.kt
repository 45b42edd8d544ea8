package persistence

/**
 * Where the app's stores keep their data; [platform.AndroidPersistenceService] on a device.
 */
interface PersistenceService

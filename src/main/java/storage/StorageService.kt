package storage

/**
 * The storage service as other components resolve it (a secondary type its definition is bound to).
 */
interface StorageService

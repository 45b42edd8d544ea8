package app.store

import contracts.StoreFactory
import persistence.PersistenceService

/**
 * Opens each store as a SharedPrefsStore on [persistenceService].
 */
class SharedPrefsStoreFactory(val persistenceService: PersistenceService) : StoreFactory

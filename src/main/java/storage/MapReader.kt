package storage

/** The store's decoder (app.store.SharedPrefsStore.get) under the name some callers use. */
typealias MapReader = mapping.Deserializer

package storage

/** The store's encoder (app.store.SharedPrefsStore.put) under the name some callers use. */
typealias MapWriter = mapping.MapEncoder

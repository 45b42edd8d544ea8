package storage

/** The app's key-value stores (global and per user) as screens inject them. */
typealias StorageManager = app.contracts.ArrivalSettings

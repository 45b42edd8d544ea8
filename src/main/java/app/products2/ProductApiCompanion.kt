package app.products2

/** The companion of [ProductApi] (its Companion field); the API shares no members. */
object ProductApiCompanion

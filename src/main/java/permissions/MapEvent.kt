package permissions

/** The location permissions granted, from a permission result or a check. */
data class MapEvent(val fineAccess: Boolean, val coarseAccess: Boolean)

package app.trips

/** The session store [TripStateManager] is built with; nothing calls a member through this type. */
interface AuthenticationPersistence

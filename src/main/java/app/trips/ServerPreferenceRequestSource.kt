package app.trips

/** The preferences [TripStateManager] is built with; nothing calls a member through this type. */
interface ServerPreferenceRequestSource

package stopquery

/** The transit stop store as Koin resolves it; TransitStopRepository is the one implementation. */
interface StopQueryDao

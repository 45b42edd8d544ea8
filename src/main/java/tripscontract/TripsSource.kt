package tripscontract

/**
 * The trips source, as app.di.definitions.ModuleLambda binds it: the trips module's RemoteTripsSource is also registered under this
 * type, so a lookup of TripsSource gets that singleton.
 */
interface TripsSource

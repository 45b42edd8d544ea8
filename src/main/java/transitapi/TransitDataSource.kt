package transitapi

/**
 * The transit data source, as app.di.definitions.ModuleLambda binds it: the transit module's RemoteTransitDataSource is also registered under this
 * type, so a lookup of TransitDataSource gets that singleton.
 */
interface TransitDataSource

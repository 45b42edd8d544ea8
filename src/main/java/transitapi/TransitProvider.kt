package transitapi

/**
 * The transit provider, as app.di.definitions.ModuleLambda binds it: the transit module's RemoteTransitProvider is also registered under this
 * type, so a lookup of TransitProvider gets that singleton.
 */
interface TransitProvider

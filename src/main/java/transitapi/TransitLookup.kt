package transitapi

/**
 * The transit lookup, as app.di.definitions.ModuleLambda binds it: the transit module's RemoteTransitLookup is also registered under this
 * type, so a lookup of TransitLookup gets that singleton.
 */
interface TransitLookup

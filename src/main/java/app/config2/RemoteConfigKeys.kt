package app.config2

/**
 * The remote-config keys whose default values and parsers the *Defaults lambdas of this package
 * supply.
 */
interface RemoteConfigKeys

package app.configvalues

/** A number setting's default (and lowest accepted value), as the remote config values take it. */
typealias DefaultValue = defaults.NumericDefault

package app.filters

/**
 * The reminder service in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 23); nothing calls a member through this type.
 */
interface FilterRepository

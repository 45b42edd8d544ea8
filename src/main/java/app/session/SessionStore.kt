package app.session

/**
 * The operations service in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 20); nothing calls a member through this type.
 */
interface SessionStore

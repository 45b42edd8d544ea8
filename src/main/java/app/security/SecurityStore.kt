package app.security

/**
 * The security error handler in the role the main scope also registers it under
 * (app.routeinformation.internal.ConfigLambda 3); nothing calls a member through this type.
 */
interface SecurityStore

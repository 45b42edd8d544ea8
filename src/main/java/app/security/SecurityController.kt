package app.security

/**
 * The security view model in the role the security module also registers it under
 * (app.routeinformation.internal.ConfigLambda 2); nothing calls a member through this type.
 */
interface SecurityController

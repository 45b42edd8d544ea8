package app.networking.config

/**
 * The notice service in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 22); nothing calls a member through this type.
 */
interface LoadedState

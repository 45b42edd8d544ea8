package app.theme

/**
 * The history service in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 24); nothing calls a member through this type.
 */
interface ThemeStore

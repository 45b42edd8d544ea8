package app.formatting

/**
 * The wallet service in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 28); nothing calls a member through this type.
 */
interface FormatterFactory

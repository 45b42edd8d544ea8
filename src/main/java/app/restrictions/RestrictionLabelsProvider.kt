package app.restrictions

/**
 * The validation repository in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 19); nothing calls a member through this type.
 */
interface RestrictionLabelsProvider

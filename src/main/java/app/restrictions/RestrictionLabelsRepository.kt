package app.restrictions

/**
 * The validation store in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 18); nothing calls a member through this type.
 */
interface RestrictionLabelsRepository

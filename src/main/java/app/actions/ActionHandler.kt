package app.actions

/**
 * The guide service in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 29); the arrivals adapter and the nearby-stops view
 * model take their feature flags and actions through this type.
 */
interface ActionHandler

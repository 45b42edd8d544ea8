package app.routelist

/**
 * The route list's listener in the role the route-list scope also registers it under
 * (app.routeinformation.internal.ConfigLambda 14); nothing calls a member through this type.
 */
interface RouteListState

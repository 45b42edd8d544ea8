package app.routelist

/**
 * The route list's listener in the role the route-list scope also registers it under
 * (app.routeinformation.internal.ConfigLambda 14), and the main activity's search scope's routes-tab
 * key (app.di3.ModuleLambda); nothing calls a member through this type.
 */
interface RouteListState

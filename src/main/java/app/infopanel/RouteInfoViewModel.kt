package app.infopanel

/**
 * The panel's locale holder as the info panel, main and route information scopes declare it: one
 * per scope, built without dependencies and bound as [LocaleHolder].
 */
class RouteInfoViewModel : LocaleHolder

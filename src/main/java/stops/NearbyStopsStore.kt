package stops

/**
 * The nearby-stops tab's scoped store in the main activity's search scope, built by
 * SearchNearbyStopListModuleScopedOf1 and also bound as the scope's [app.infopanel.LocaleHolder]
 * (app.main.ModuleDefinitions 29); nothing calls a member of it.
 */
class NearbyStopsStore : app.infopanel.LocaleHolder

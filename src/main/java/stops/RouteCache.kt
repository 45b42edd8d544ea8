package stops

import routes.RouteLookup

/**
 * The route cache the search module (app.di.modules2.FeatureModuleFactory) builds as a singleton,
 * also resolvable as [RouteLookup].
 */
class RouteCache : RouteLookup

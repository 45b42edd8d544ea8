package routes

/**
 * The route lookup the search module (app.di.modules2.FeatureModuleFactory) resolves to its route
 * cache; nothing calls a member.
 */
interface RouteLookup

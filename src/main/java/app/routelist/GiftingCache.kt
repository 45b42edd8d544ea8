package app.routelist

/**
 * The route list's navigator, as RouteListFragment resolves it from the scope.
 */
interface GiftingCache

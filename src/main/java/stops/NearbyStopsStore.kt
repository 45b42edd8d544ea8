package stops

/**
 * The nearby-stops tab's scoped store in the main activity's search scope, built by
 * SearchNearbyStopListModuleScopedOf1; nothing calls a member of it.
 */
class NearbyStopsStore

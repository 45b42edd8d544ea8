package routelist

import app.routelist.GiftingCache

/**
 * The routes tab's scoped store in the main activity's search scope, built by
 * SearchRoutesModuleScopedOf1; nothing calls a member of it.
 */
class GiftingRouteStore : GiftingCache

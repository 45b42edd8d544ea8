package routelist

import app.routelist.GiftingCache

/**
 * The route list's per-scope state (RouteListModuleKt ... scopedOf$1), which RouteListFragment
 * resolves as its [GiftingCache]; it holds nothing.
 */
class RouteListScopedState : GiftingCache

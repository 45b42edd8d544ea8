package app.routelist

import errors.ErrorInfo
import errors.ErrorMapperBase

/**
 * The route list's navigator, as RouteListFragment resolves it from the scope; the route list's
 * error view shows what it reports for a failed load (the route list has no failures of its own,
 * so a failure shows as the general error).
 */
interface GiftingCache : ErrorMapperBase {
    override fun mapError(t: Throwable?): ErrorInfo? = null
}

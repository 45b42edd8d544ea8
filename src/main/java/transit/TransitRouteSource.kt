package transit

import io.reactivex.rxjava3.core.Single

/** Looks up an agency's transit routes. */
interface TransitRouteSource {
    /** The agency's routes whose line name contains query. */
    fun searchRoutes(agencyId: String, query: String): Single<*>

    /** All of the agency's routes. */
    fun routes(agencyId: String): Single<*>
}

package routes

import io.reactivex.rxjava3.core.Single

/**
 * Loads the routes stored under [key] (one page of a route list); the caller appends them to the
 * routes it already holds.
 */
interface RouteLoader {
    fun load(key: String): Single<List<Any>>
}

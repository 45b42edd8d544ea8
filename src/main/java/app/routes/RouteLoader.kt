/*
 * Streams results for a named stop from the router, but only once the client is ready.
 */
package app.routes

import app.result.BasketResult
import app.config2.ClientConfigSource
import io.reactivex.rxjava3.core.Observable
import routing.RouteRouter
import app.settings.AppSettingsProvider
import java.util.Optional

class RouteLoader(
    val router: RouteRouter,
    val sessionProvider: AppSettingsProvider,
) : AlertsSource {
    /**
     * If the client is not ready, the router is never called and a single empty Optional is
     * emitted. sessionProvider must be a ClientConfigSource, or the cast throws.
     */
    fun observeRoute(routeName: String): Observable<Optional<BasketResult<*>>> =
        if ((sessionProvider as ClientConfigSource).client.isReady) {
            router.forStop(routeName).map(OptionalMapper.optionalOfAlt)
        } else {
            Observable.just(Optional.empty())
        }
}

package routing

import app.result.BasketResult
import io.reactivex.rxjava3.core.Observable

/** Follows one route's state by its name (app.routes.RouteLoader). */
interface RouteRouter {
    fun observe(routeName: String): Observable<BasketResult<*>>
}

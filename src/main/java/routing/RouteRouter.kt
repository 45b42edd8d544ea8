package routing

import app.result.BasketResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/** Follows one route's state by its name (app.routes.RouteLoader). */
interface RouteRouter {
    fun observe(routeName: String): Observable<BasketResult<*>>

    /** Every route's state, when no one route is asked for (app.callbacks3.DispatchingCallback). */
    fun routes(): Observable<BasketResult<*>>

    /** What the routes screen is told to do: each event is handed the screen's view model. */
    fun events(): Observable<Consumer<Any>>
}

package routing

import alertsapi.AlertsSource
import alertsapi.AlertsStore
import alertsapi.AlertsSyncer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * The alerts repository as app.routes.RouteLoader holds it: one route's alerts by its name (forStop), every
 * alert (states), the dismissed count, dismissing, restoring and refreshing (app.alerts2.AlertRepository's members).
 */
interface RouteRouter : AlertsSource, AlertsStore, AlertsSyncer {
    /** What the routes screen is told to do: each event is handed the screen's view model. */
    fun events(): Observable<Consumer<Any>>
}

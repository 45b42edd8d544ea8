package alertsapi

import app.result.BasketResult
import co.zenbevo.android.lib.alerts.models.AlertModel
import io.reactivex.rxjava3.core.Observable

/** The stored alerts as they change, with the sync state (app.alerts2.AlertRepository). */
interface AlertsSource {
    /** The general alerts: loading, loaded or failed, each with the stored list where it has one. */
    fun states(): Observable<BasketResult<List<AlertModel>>>

    /** The alerts of one route. */
    fun forStop(forRoute: String): Observable<BasketResult<List<AlertModel>>>

    /** The alerts of any of these routes (route names). */
    fun forRoute(filters: List<String>): Observable<BasketResult<List<AlertModel>>>

    /** How many stored alerts the user has dismissed. */
    fun recordCount(): Observable<Int>
}

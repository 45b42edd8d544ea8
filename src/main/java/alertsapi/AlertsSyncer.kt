package alertsapi

import co.zenbevo.android.lib.alerts.models.AlertModel
import co.zenbevo.android.lib.alerts.models.AlertTypeModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Fetches alerts and alert types from the alerts API and stores them (app.alerts2.AlertRepository). */
interface AlertsSyncer {
    /** Fetches and stores the alert types and subscribes to their notification topics. */
    fun types(): Single<List<AlertTypeModel>>

    /** Fetches the alerts and stores them; the fetched list. */
    fun refresh(): Single<List<AlertModel>>

    /** [refresh] without its list. */
    fun sync(): Completable
}

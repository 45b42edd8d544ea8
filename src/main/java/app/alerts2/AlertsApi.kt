package app.alerts2

import co.zenbevo.android.lib.alerts.models.AlertListModel
import co.zenbevo.android.lib.alerts.models.AlertTypeListModel
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * The alerts API (base URL app.settings.ApiConfig.alertsApiUrl): the current alerts and the alert
 * types, whose topics notifications are sent on.
 */
interface AlertsApi {
    @GET("alerts")
    fun alerts(): Single<AlertListModel>

    @GET("alert-types")
    fun alertTypes(): Single<AlertTypeListModel>
}

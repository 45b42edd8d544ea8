/*
 * Refreshes the arrivals shown by one favourites widget, as an RxWorker whose input data carries
 * the widget id and a stop code. It compares the widget's stored timestamp in the user store with
 * a 45-second period. If the data is fresh, it re-emits the cached arrival list. If not, it loads
 * departures through StopQueryDao. Either way the data goes to WidgetArrivalsConsumer, is mapped
 * to a Result, delayed by the period and then passed to WidgetActionConsumer. Input without a stop
 * code, or with widget id 0, yields Success at once.
 */
package travel.ticketless.app.widget.favourites.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import co.zenbevo.android.lib.persistence.store.StoreManager
import extensions.get
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import androidx.work.ListenableWorker.Result.Success
import app.settings.AppSettingsProvider
import stops.loadStopDepartures
import app.contracts.ArrivalSettings
import stopquery.StopQueryDao
import travel.ticketless.app.widget.favourites.model.WidgetArrivalListMapper
import brabetec.WidgetActionConsumer
import brabetec.WidgetArrivalsConsumer
import widgetwork.WidgetResultFunctions

class FavouritesBrabeTec(
    context: Context,
    workerParams: WorkerParameters,
    val configManager: AppSettingsProvider,
    val transitStopManager: StopQueryDao,
    val storeManager: ArrivalSettings
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        val widgetId = inputData.getInt(KEY_WIDGET_ID, -1)
        val stopId: String? = inputData.getString(KEY_PRIMARY_CODE)

        val stopDepartureObservable = if (widgetId != 0 && stopId != null) {
            val store = getUserStore()
            val config = getConfig()
            // 45 seconds is 45000 ms. This one value serves as the staleness threshold, divided
            // back to 45 s below, and as the delay before the final consumer runs.
            val widgetUpdatePeriod = TimeUnit.SECONDS.toMillis(45)
            val lastUpdateString = store["widget_timestamp_$widgetId"]
            // The stored value is parsed as an ISO zoned date-time. An unparsable string throws
            // DateTimeParseException out of createWork.
            val lastUpdate = lastUpdateString?.let {
                ZonedDateTime.parse(it)
            }
            // Refresh when the stored arrivals are older than one update period
            val doUpdate = if (lastUpdate != null) {
                // Last update 12:00:00 and now 12:00:50 gives a threshold of 12:00:05, so the
                // arrivals are refetched. At 12:00:30 the threshold is 11:59:45, so the cache is
                // used.
                lastUpdate.isBefore(ZonedDateTime.now().minusSeconds(widgetUpdatePeriod / 1000))
            } else {
                true
            }
            if (!doUpdate) {
                // Throws IllegalStateException when a timestamp is stored but no arrivals exist
                // under the matching key.
                val cachedResult = checkNotNull(getUserStore().get("widget_arrivals_$widgetId", WidgetArrivalListMapper))
                Single.just(cachedResult)
                    .subscribeOn(Schedulers.io())
                    .doAfterSuccess(WidgetArrivalsConsumer(this, stopId, widgetId, 0))
                    .map(WidgetResultFunctions.MAP_CACHED)
                    .delay(widgetUpdatePeriod, TimeUnit.MILLISECONDS)
                    .doAfterSuccess(WidgetActionConsumer(this, widgetId, 1))
            } else {
                // Here the arrivals consumer runs before mapping, and the error consumer sees only
                // failed fetches. After a failure, RESUME_ON_ERROR supplies the Single that
                // continues through the delay.
                transitStopManager.loadStopDepartures(stopId)
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(WidgetArrivalsConsumer(this, stopId, widgetId, 3))
                    .map(WidgetResultFunctions.MAP_FETCHED)
                    .doOnError(WidgetActionConsumer(this, widgetId, 2))
                    .onErrorResumeNext(WidgetResultFunctions.RESUME_ON_ERROR)
                    .delay(widgetUpdatePeriod, TimeUnit.MILLISECONDS)
                    .doAfterSuccess(WidgetActionConsumer(this, widgetId, 3))
            }
        } else {
            Single.just<Result>(Success())
                .subscribeOn(Schedulers.io())
                .doAfterSuccess(WidgetActionConsumer(this, widgetId, 0))
        }
        // Both arrival branches emit their Result only after the 45-second delay, so the work
        // stays running that long.
        return stopDepartureObservable
    }

    fun getConfig() = configManager.client

    fun getUserStore() = storeManager.getStore(StoreManager.StoreType.USER)

    companion object {
        const val KEY_WIDGET_ID = "key_widget_id"
        const val KEY_PRIMARY_CODE = "key_primary_code"
    }
}

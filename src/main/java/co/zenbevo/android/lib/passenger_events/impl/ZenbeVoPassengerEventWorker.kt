/*
 * Runs as a WorkManager job that reads a serialized event and user id from its input data. It
 * decodes them against the first user the account provider emits, then sends the result through
 * PassengerEventSendFunction on the IO scheduler. The job completes with success once the send
 * completes.
 */
package co.zenbevo.android.lib.passenger_events.impl

import account.AccountProvider
import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.logging.log
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.serialization.json.Json
import passengerapi.PassengerEventsApi

/**
 * passengerEventsApi and userManager are public so PassengerEventSendFunction can reach them
 * through this worker.
 */
internal class ZenbeVoPassengerEventWorker(
    context: Context,
    workerParams: WorkerParameters,
    val passengerEventsApi: PassengerEventsApi,
    val userManager: AccountProvider
) : RxWorker(context, workerParams) {
    val format: Json = Json.Default

    override fun createWork(): Single<Result> {
        // These keys must match those written by ZenbeVoPassengerEventsManager, and either value
        // is null when the key is absent.
        val eventData = inputData.getString("ut_passenger_event_data")
        val userId = inputData.getString("ut_passenger_event_user")

        // Any failure is reported as a retry so WorkManager reschedules the send
        return userManager.observeUser()
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { user -> format.decodeEvent(user, userId, eventData) }
            .flatMapCompletable(PassengerEventSendFunction(this))
            .toSingle { Result.success() }
            .doOnError { error -> log(LogLevel.ERROR) { error } }
            .onErrorReturn { return@onErrorReturn Result.retry() }
    }
}

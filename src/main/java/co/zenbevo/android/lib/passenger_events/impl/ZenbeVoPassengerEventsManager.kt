/*
 * Queues check-in events for delivery. Each event is turned into a model for the mapped user, then
 * serialized to JSON along with the current user id. The result is handed to a one-time
 * WorkManager request, whose worker decodes and sends it. The pipeline runs on the IO scheduler,
 * and its subscriptions are kept in a CompositeDisposable.
 */
package co.zenbevo.android.lib.passenger_events.impl

import account.AccountProvider
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.logging.log
import eventstore.EventStore
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import app.passenger.SignedInUserMapper
import app.checkin.CheckEvent
import app.checkin.PassengerEventsManager
import kotlinx.serialization.json.Json
import java.time.Clock
import java.util.concurrent.TimeUnit

/**
 * userManager and storage are both AccountProvider. The first supplies the user for the model, and
 * the second supplies the user id written into the work data.
 */
internal class ZenbeVoPassengerEventsManager(
    private val context: Context,
    private val userManager: AccountProvider,
    private val storage: AccountProvider,
    private val eventStore: EventStore,
    private val clock: Clock
) : PassengerEventsManager {
    /**
     * Each handleEvent subscription is added here through RxJava's container overload of
     * subscribe, which removes it again once it finishes.
     */
    private val compositeDisposable = CompositeDisposable()
    private val format: Json = Json.Default

    override fun handleEvent(event: CheckEvent) {
        userManager.observeUser()
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(SignedInUserMapper)
            .map { user -> Pair(user, event) }
            .flatMap { (user, passengerEvent) -> eventStore.createModel(user, passengerEvent, clock) }
            .flatMap { model -> storage.currentUserId().map { userId -> Pair(model, userId) } }
            .map { (model, userId) -> Pair<String, String?>(format.encodeEvent(model), userId) }
            .subscribe(
                {
                    // The serialized event is handed to a worker that sends it once a network is available
                    val (eventData, userId) = it
                    // These keys must match the ones ZenbeVoPassengerEventWorker reads, and userId
                    // may be null.
                    val workData = workDataOf(
                        "ut_passenger_event_data" to eventData,
                        "ut_passenger_event_user" to userId
                    )
                    val workConstraints = Constraints(requiredNetworkType = NetworkType.CONNECTED)
                    // The tag groups these jobs; when the worker asks for a retry, the delay backs
                    // off exponentially, starting at 10 seconds.
                    val workRequest = OneTimeWorkRequest.Builder(ZenbeVoPassengerEventWorker::class.java)
                        .addTag("ut_passenger_event_work")
                        .setConstraints(workConstraints)
                        .setInputData(workData)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                        .build()

                    WorkManager.getInstance(context)
                        .enqueue(workRequest)
                },
                {
                    // Any failure before enqueueing is only logged, so that event is never queued.
                    log(LogLevel.ERROR) { "=== Unable to handle event -> " + it }
                },
                compositeDisposable
            )
    }
}

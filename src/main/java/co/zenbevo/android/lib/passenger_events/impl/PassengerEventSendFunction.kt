/*
 * Turns one decoded passenger event into a Completable that sends it through the worker's API,
 * using the id of the account handed in by the account provider's authorizedCompletable.
 */
package co.zenbevo.android.lib.passenger_events.impl

import co.zenbevo.android.lib.passenger_events.model.PassengerEventModel
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal class PassengerEventSendFunction(private val worker: ZenbeVoPassengerEventWorker):
    Function<PassengerEventModel, CompletableSource> {
    override fun apply(p: PassengerEventModel): CompletableSource {
        return worker.userManager.authorizedCompletable {
            val userId = it.account.id
            // The API takes a list, so the event is sent as a one-element batch.
            return@authorizedCompletable worker.passengerEventsApi.sendEvents(userId, listOf(p))
        }
    }
}
